/*
 * Writes a tab-separated table of low-water extreme values for a fixed list of gauges, with NNQ or
 * NNW chosen by the first command-line argument. main opens one database connection, opens the
 * output file and hands both to schreibePegel, which builds a year-book page per gauge and lets a
 * new instance print it through writeTo. The column header row is requested only for the first
 * gauge in the list, and each gauge then adds one row per rank. A gauge whose processing throws is
 * reported on standard error, and the loop goes on with the next one.
 */
package luwa.marlin.ship_library.tool.extremwerte;

import java.io.FileOutputStream;
import java.io.PrintStream;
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
import luwa.marlin.ship_library.model.Parameter;
import luwa.marlin.ship_library.repository.sql.SQLDatenRepository;
import luwa.marlin.ship_library.view.ExtremwerteRenderModel;
import luwa.marlin.ship_library.view.JahrbuchseiteRenderModel;

// Tool, um die Niedrigwasser-Extremwerte der angegebenen Pegel als tabulatorgetrennte Datei zu erzeugen
public class Extremwerte {

	/**
	 * Taken from the page so each row can start with the gauge's number, site, water body and
	 * network.
	 */
	private final Messstelle messstelle;
	private final JahrbuchseiteRenderModel model; // Das Datenmodell zum Rendern
	private static final String spaltentrennzeichen = "\t";


	/**
	 * The render model is built once here, and writeTo reads all extreme values from it.
	 */
	public Extremwerte(Jahrbuchseite data) {
		this.messstelle = data.messstelle();
		this.model = new JahrbuchseiteRenderModel(data);
	}

	/**
	 * The connection is closed by try-with-resources only after the output stream, which is nested
	 * inside it, has been closed.
	 */
	public static void main(final String[] args) throws Exception {

		DataSource dataSource = PegeldatenDatenbank.fromSystemEnvironment().createAsDataSource();

		// Öffne eine neue Verbindung
		try (Connection connection = dataSource.getConnection()) {

			SQLDatenRepository dataProvider = new SQLDatenRepository(connection);


			// --- EINSTELLUNGEN ---

			// 0. Wasserstand oder Abfluss? -> Kommandozeilenparameter übergeben!
			var optionalParameter = parameterFromArguments(args);
			// Without a valid NNQ or NNW argument the tool returns before any output file is
			// created.
			if (optionalParameter.isEmpty()) {
				System.err.println("Bitte NNQ oder NNW als Kommandozeilenparameter angeben");
				return;
			}
			Parameter parameter = optionalParameter.get();

			// 1. Zeitraum -> Zeitreihen von - bis
			int vonJahr = 1980;
			int bisJahr = 2019;
			// Passed as the last argument of JahrbuchseitenConfiguration together with the span
			// vonJahr to bisJahr.
			Optional<Integer> jahr = Optional.of(2019);

			// 2. Pegel
			List<Long> pegel = List.of(3301L);


			// --- ROUTINE ---

			// Dateiname mit NNQ/NNW und Datum der Generierung
			boolean append = false;
			// Because append is false, an existing file with the same name is overwritten, so two
			// runs on one day with the same argument leave only the second result.
			try (PrintStream out =
					 new PrintStream(
							 new FileOutputStream(dateinameFür(parameter), append)
					 )
			) {

				schreibePegel(out, dataProvider, parameter, vonJahr, bisJahr, jahr, pegel);

			}

		}
	}

	/**
	 * Only args[0] is read and compared without regard to case, so "nnq" gives Parameter.q and
	 * "Nnw" gives Parameter.w. No argument or any other text gives empty.
	 */
	private static Optional<Parameter> parameterFromArguments(String[] args) {
		if (args.length < 1) return Optional.empty();

		if ("NNQ".equalsIgnoreCase(args[0])) {
			return Optional.of(Parameter.q);
		}
		if ("NNW".equalsIgnoreCase(args[0])) {
			return Optional.of(Parameter.w);
		}
		return Optional.empty();
	}

	/**
	 * The name is "NN" plus the parameter symbol, " historisch" only for Parameter.q, a space, the
	 * current date in yyyy-MM-dd form in the system time zone, and ".csv".
	 */
	private static String dateinameFür(Parameter parameter) {
		var NNx = "NN" + parameter.symbol();
		var zusatz = parameter == Parameter.q ? " historisch" : "";
		String zeitstempel = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(ZonedDateTime.now());
		return NNx + zusatz + " " + zeitstempel + ".csv";
	}

	/**
	 * Each gauge number gets its own configuration and page, and all gauges write into the same
	 * stream one after another.
	 */
	private static void schreibePegel(PrintStream out, SQLDatenRepository dataProvider, Parameter parameter, int vonJahr, int bisJahr, Optional<Integer> jahr, List<Long> pegel) {
		boolean mitÜberschriften = true;
		int n = 1;
		int total = pegel.size();
		for (Long messstellenNummer : pegel) {
			// Prints progress such as "1 / 1" to standard output before each gauge.
			System.out.println(n + " / " + total);

			try {
				// Maps the command-line Parameter to the AbflussOderWasserstand that the page
				// configuration expects.
				var abflussOderWasserstand = parameter == Parameter.q ? AbflussOderWasserstand.Q : AbflussOderWasserstand.W;
				var jahrbuchseitenConfig = new JahrbuchseitenConfiguration(messstellenNummer, Optional.empty(), vonJahr, bisJahr, abflussOderWasserstand, JahrbuchModus.nachRichtlinie, jahr);
				var jahrbuchseite = new Jahrbuchseite(jahrbuchseitenConfig, dataProvider);

				Extremwerte extremwerte = new Extremwerte(jahrbuchseite);
				extremwerte.writeTo(out, mitÜberschriften);
			} catch (Exception e) {
				// Catching here keeps one failing gauge from stopping the export of the rest.
				System.err.println("Konnte Pegel " + messstellenNummer + " nicht verarbeiten.");
				e.printStackTrace(System.err);
			}

			// Die Spaltenüberschriften werden nur bei der ersten Messstelle geschrieben
			mitÜberschriften = false;
			n++;
		}
	}

	/**
	 * The Spende column is removed from the list once, and that same list drives both the header
	 * and every data row, so their column counts always match.
	 */
	public void writeTo(PrintStream out, boolean mitÜberschriften) {

		var extremwerte = model.extremwerte();
		var niedrigwasser = ExtremwerteRenderModel.HochOderNiedrigwasser.Niedrigwasser;
		List<ExtremwerteRenderModel.Spalte> spalten = extremwerte.spalten().stream().filter(spalte -> spalte != ExtremwerteRenderModel.Spalte.Spende)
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

		// Ranks run from 1 to ExtremwerteRenderModel.ränge inclusive. The rank itself is both the
		// value in the Rang column and the index passed to get for every remaining column.
		for (int n = 1; n <= ExtremwerteRenderModel.ränge; n++) {
			List<String> messtelle = List.of(String.valueOf(messstelle.nummer()), messstelle.standort(), messstelle.gewässer(), messstelle.messnetz());

			ArrayList<String> zeile = new ArrayList<>(messtelle);
			zeile.add(String.valueOf(n));
			// The lambda below needs an effectively final copy of the loop counter.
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
	 * Joins the entries with the tab separator and ends the line.
	 */
	private static void schreibeZeile(PrintStream out, List<String> einträge) {
		out.println(String.join(spaltentrennzeichen, einträge));
	}
}
