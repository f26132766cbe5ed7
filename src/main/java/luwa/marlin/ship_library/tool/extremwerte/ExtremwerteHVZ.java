/*
 * Writes the low-water extreme values of every active and partly active gauge into a tab-separated
 * file. Start year, end year and output directory come from a configuration stored in the
 * database, and the gauge list comes from SQLDatenRepository. main builds the path and the stream,
 * schreibePegel loops over the gauges, and writeTo prints one row per rank for each page. The
 * header flag is cleared only after a gauge has been written without an exception, so the first
 * successful gauge carries the column headings.
 */
package luwa.marlin.ship_library.tool.extremwerte;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.sql.DataSource;

import luwa.marlin.database.PegeldatenDatenbank;
import luwa.marlin.ship_library.model.AbflussOderWasserstand;
import luwa.marlin.ship_library.model.JahrbuchModus;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.model.Messstelle;
import luwa.marlin.ship_library.repository.sql.SQLDatenRepository;
import luwa.marlin.ship_library.tool.extremwerte.repository.SQLKonfigurationRepository;
import luwa.marlin.ship_library.view.ExtremwerteRenderModel;
import luwa.marlin.ship_library.view.JahrbuchseiteRenderModel;

// Das Tool, um die Extremwerte für alle aktiven und teilaktiven Pegel für die HVZ zu erzeugen
public class ExtremwerteHVZ {

	/**
	 * Supplies the leading identifying columns of every row this instance writes.
	 */
	private final Messstelle messstelle;
	private final JahrbuchseiteRenderModel model; // Das Datenmodell zum Rendern
	private static final String spaltentrennzeichen = "\t";


	/**
	 * Builds the render model once per page so that writeTo only reads prepared values.
	 */
	public ExtremwerteHVZ(Jahrbuchseite data) {
		this.messstelle = data.messstelle();
		this.model = new JahrbuchseiteRenderModel(data);
	}

	/**
	 * Discharge is fixed as the parameter, and the database connection serves both the
	 * configuration lookup and the data queries.
	 */
	public static void main(final String[] args) throws Exception {

		DataSource dataSource = PegeldatenDatenbank.fromSystemEnvironment().createAsDataSource();

		// Öffne eine neue Verbindung
		try (Connection connection = dataSource.getConnection()) {

			SQLDatenRepository dataProvider = new SQLDatenRepository(connection);

			// Feste Einstellungen:
			AbflussOderWasserstand parameter = AbflussOderWasserstand.Q; // Abfluss = Q ; Wasserstand = W

			// Konfiguration: Einige Daten kommen aus der Datenbank.
			SQLKonfigurationRepository sqlKonfigurationRepository = new SQLKonfigurationRepository(connection);
			Optional<Konfiguration> dbKonfiguration = sqlKonfigurationRepository.konfiguration();
			// If the database holds no configuration, the export stops with a RuntimeException,
			// and the connection is still closed by the surrounding try.
			Konfiguration konfiguration = dbKonfiguration.orElseThrow( () -> new RuntimeException("Keine Konfiguration für den HVZ-Extremwerteexport in der Datenbank gefunden."));

			// The extra year handed to each page configuration is the same value as the end of the
			// reference period.
			Optional<Integer> jahr = Optional.of(konfiguration.referenzZeitraumJahrBis());

			List<Long> pegel = dataProvider.alleAktivenUndTeilaktivenPegel();

			// --- ROUTINE ---

			// Dateiname mit NNQ/NNW und Datum der Generierung

			Path dateipfad = konfiguration.ausgabeverzeichnis().resolve(dateinameFür(parameter));

			// Files.newOutputStream with no options creates the file or truncates an existing one,
			// so a second run on the same day replaces the earlier output.
			try (PrintStream ausgabe =
					 new PrintStream(
							 Files.newOutputStream(dateipfad)
					 )
			) {

				schreibePegel(ausgabe, dataProvider, konfiguration, parameter, jahr, pegel);

			}

		}
	}

	/**
	 * main passes only Q, so the name always has the form "NN" plus the symbol, " historisch", a
	 * space, the date and ".csv".
	 */
	private static String dateinameFür(AbflussOderWasserstand parameter) {
		var NNx = "NN" + parameter.symbol();
		var zusatz = parameter == AbflussOderWasserstand.Q ? " historisch" : "";
		String zeitstempel = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(ZonedDateTime.now());
		return NNx + zusatz + " " + zeitstempel + ".csv";
	}

	/**
	 * All gauges share one reference period taken from the configuration, and only the gauge
	 * number changes from one page to the next.
	 */
	private static void schreibePegel(PrintStream out, SQLDatenRepository dataProvider, Konfiguration konfiguration, AbflussOderWasserstand parameter, Optional<Integer> jahr, List<Long> pegel) {
		boolean mitÜberschriften = true;
		int n = 1;
		int total = pegel.size();
		for (Long messstellenNummer : pegel) {
			System.out.println(n + " / " + total);

			// If building or writing a page throws, the flag stays true, so the next gauge that
			// succeeds still writes the heading row.
			try {
				var jahrbuchseitenConfig = new JahrbuchseitenConfiguration(
						messstellenNummer,
						Optional.empty(),
						konfiguration.referenzZeitraumJahrVon(),
						konfiguration.referenzZeitraumJahrBis(),
						parameter,
						JahrbuchModus.nachRichtlinie,
						jahr);

				var jahrbuchseite = new Jahrbuchseite(jahrbuchseitenConfig, dataProvider);

				ExtremwerteHVZ extremwerte = new ExtremwerteHVZ(jahrbuchseite);
				extremwerte.writeTo(out, mitÜberschriften);
				// Die Spaltenüberschriften werden nur bei der ersten verarbeiteten Messstelle geschrieben
				mitÜberschriften = false;
			} catch (Exception e) {
				// Failures go to standard error with the stack trace, and processing continues
				// with the next gauge number.
				System.err.println("Konnte Pegel " + messstellenNummer + " nicht verarbeiten.");
				e.printStackTrace(System.err);
			}

			n++;
		}
	}

	/**
	 * The Spende column is filtered out before both header and data rows are built, and the values
	 * always come from the low-water side of the extremes model.
	 */
	public void writeTo(PrintStream out, boolean mitÜberschriften) {

		var extremwerte = model.extremwerte();
		var niedrigwasser = ExtremwerteRenderModel.HochOderNiedrigwasser.Niedrigwasser;
		List<ExtremwerteRenderModel.Spalte> spalten = extremwerte.spalten().stream()
				.filter(spalte -> spalte != ExtremwerteRenderModel.Spalte.Spende)
				.collect(Collectors.toList());

		if (mitÜberschriften) {

			// Kopfzeile
			List<String> spaltenüberschriften =
					Stream.concat(
							Stream.of("Messtellen-Nr.", "Standort", "Gewässer", "Messnetz", "Rang"),
							spalten.stream().map(extremwerte::header)
					).collect(Collectors.toList());

			schreibeZeile(out, spaltenüberschriften);
		}

		// One row per rank from 1 to ränge. The rank n is written as the Rang column and also used
		// as the index into each column's model.
		for (int n = 1; n <= ExtremwerteRenderModel.ränge; n++) {
			List<String> messtelle = List.of(String.valueOf(messstelle.nummer()), messstelle.standort(), messstelle.gewässer(), messstelle.messnetz());

			ArrayList<String> zeile = new ArrayList<>(messtelle);
			zeile.add(String.valueOf(n));
			// Copied because the lambda can only capture an effectively final variable.
			int finalN = n;
			zeile.addAll(
					spalten.stream().map((ExtremwerteRenderModel.Spalte spalte) ->
							extremwerte.model(niedrigwasser, spalte).get(finalN)
					).collect(Collectors.toList())
			);

			out.println(String.join(spaltentrennzeichen, zeile));
		}

	}

	/**
	 * Writes one line of entries separated by tabs.
	 */
	private static void schreibeZeile(PrintStream out, List<String> einträge) {
		out.println(String.join(spaltentrennzeichen, einträge));
	}
}
