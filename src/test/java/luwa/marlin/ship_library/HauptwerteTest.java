/*
 * Checks the main values of a station's water-level series (lowest, highest, mean and the
 * instantaneous extremes). One test reads them as JSON from the HTTP endpoint, and the other
 * computes them directly from the SQL repository. Both expect outage years and years without
 * values to be left out of the yearly statistics.
 */
package luwa.marlin.ship_library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.Optional;

import luwa.marlin.ship_library.model.AbflussOderWasserstand;
import luwa.marlin.ship_library.model.DatenFufcrJahrbuchseite;
import luwa.marlin.ship_library.model.Hauptwerte;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.repository.sql.SQLDatenRepository;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

class HauptwerteTest {

	@Test
	void antwortetMitDenHauptwertenDerReiheAlsJson() throws Exception {
		// Station 3301, water level W, years 1980 to 2019.
		var antwort = Testumgebung.get("/hauptwerte?station=3301&from_year=1980&to_year=2019&parameter=W");
		JsonNode json = new ObjectMapper().readTree(antwort.body());

		assertEquals("application/json; charset=UTF-8", antwort.headers().firstValue("Content-Type").orElseThrow());
		// 1990 holds the lowest value but is an outage year: the series' N comes from 2005.
		assertEquals(50.0, json.get("n").asDouble());
		assertEquals(2005, json.get("nJahr").asInt());
		assertEquals(900.0, json.get("h").asDouble());
		assertEquals(2002, json.get("hJahr").asInt());
		// NN still comes from 1990: the outage year is dropped from the yearly N but not from the
		// instantaneous extreme.
		assertEquals(10.0, json.get("nn").asDouble());
		// Timestamps are serialised as ISO text in UTC.
		assertEquals("1990-06-15T00:00:00.000Z", json.get("nnZeitpunkt").asText());
		assertEquals(900.0, json.get("hh").asDouble());
		assertEquals("2002-02-03T00:00:00.000Z", json.get("hhZeitpunkt").asText());
	}

	@Test
	void hauptwerteLassenAusfalljahreUndJahreOhneWerteAus() throws Exception {
		Testumgebung.testdatenLaden();
		try (Connection connection = Testumgebung.dataSource.getConnection()) {
			// The range 1975..1992 starts before the data, which begins in 1980.
			var config = new JahrbuchseitenConfiguration(3301, Optional.empty(), 1975, 1992, AbflussOderWasserstand.W);
			var werte = new DatenFufcrJahrbuchseite(config, new SQLDatenRepository(connection)).hauptwerte().yearsRangeMainValues(1975, 1992);

			// Yearly N is 300 + 2 (J - 1981) for the twelve years 1980..1992 without 1990.
			assertEquals(Optional.of(298.0), werte.jahreswert(Hauptwerte.Art.N).value());
			// N for 1980 is 300 + 2 × (1980 − 1981) = 298, the lowest in the range.
			assertEquals(Optional.of(1980), werte.jahreswert(Hauptwerte.Art.N).jahr());
			// MN is the mean of the twelve yearly N values: the thirteen years 1980..1992 sum to
			// 4030, minus 318 for 1990 gives 3712, divided by 12.
			assertEquals(3712.0 / 12, werte.jahreswert(Hauptwerte.Art.MN).value().orElseThrow(), 1e-9);
			// H is expected in the last year of the range, 1992.
			assertEquals(Optional.of(1992), werte.jahreswert(Hauptwerte.Art.H).jahr());
		}
	}
}
