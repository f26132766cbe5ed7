/*
 * Runs the extreme-value export tools on loaded test data and checks the tab-separated CSV files
 * they write, each named by type and today's date. The NNQ file lists discharges with a German
 * decimal comma, and the NNW file lists water levels as whole numbers. The HVZ variant writes into
 * the directory read from its configuration table.
 */
package luwa.marlin.ship_library;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.LocalDate;
import java.util.List;

import luwa.marlin.ship_library.tool.extremwerte.Extremwerte;
import luwa.marlin.ship_library.tool.extremwerte.ExtremwerteHVZ;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtremwerteTest {
	/**
	 * Leading columns of each data row for station 3301: number, site, river and network, ending
	 * in a tab so that the rank follows.
	 */
	private static final String pegel = "3301\tBeispielheim\tMusterbach\tLandesmessnetz\t";

	/**
	 * Deletes the file after reading it, so a later run in the same working directory starts
	 * without it.
	 */
	private static List<String> zeilenVon(Path datei) throws Exception {
		List<String> zeilen = Files.readAllLines(datei);
		Files.delete(datei);
		return zeilen;
	}

	@Test
	void nnqUndNnwSchreibenAbflussBzwWasserstand() throws Exception {
		Testumgebung.testdatenLaden();
		Extremwerte.main(new String[] { "NNQ" });
		Extremwerte.main(new String[] { "NNW" });

		// Expects a header plus ten ranked rows, with rank 1 holding the lowest value (0,500
		// before 2,98 and 3,14).
		List<String> nnq = zeilenVon(Path.of("NNQ historisch " + LocalDate.now() + ".csv"));
		assertEquals(List.of("Messtellen-Nr.\tStandort\tGewässer\tMessnetz\tRang\tWert [m³/s]\tDatum",
				pegel + "1\t0,500\t01.08.2005", pegel + "2\t2,98\t26.11.1979"), nnq.subList(0, 3));
		assertEquals(pegel + "10\t3,14\t26.11.1987", nnq.get(10));
		assertEquals(11, nnq.size());

		List<String> nnw = zeilenVon(Path.of("NNW " + LocalDate.now() + ".csv"));
		// Same dates as in NNQ, with water levels as whole numbers, e.g. 50 on 01.08.2005.
		assertEquals(List.of(pegel + "1\t50\t01.08.2005", pegel + "2\t298\t26.11.1979"), nnw.subList(1, 3));
	}

	@Test
	void hvzSchreibtInsKonfigurierteVerzeichnis(@TempDir Path verzeichnis) throws Exception {
		Testumgebung.testdatenLaden();
		// Points the output directory at a JUnit temporary directory, so the file lands there and
		// is removed with it.
		try (Connection connection = Testumgebung.dataSource.getConnection();
				var statement = connection.prepareStatement("UPDATE extremwerte_hvz_konfiguration SET ausgabeverzeichnis = ?")) {
			statement.setString(1, verzeichnis.toString());
			statement.executeUpdate();
		}
		ExtremwerteHVZ.main(new String[0]);

		// 3302 and 3303 have no discharge and are skipped.
		List<String> zeilen = zeilenVon(verzeichnis.resolve("NNQ historisch " + LocalDate.now() + ".csv"));
		// A header plus ten rows, as in the NNQ file written by the first test.
		assertEquals(11, zeilen.size());
		assertEquals(pegel + "1\t0,500\t01.08.2005", zeilen.get(1));
	}
}
