/*
 * The constructor builds every row up front. The page-year block comes from the daily means
 * through Hauptwerte.Jahr.aus. The series block has one row per Hauptwerte.Art in enum order,
 * taken from yearsRangeMainValues over the configured years. Table rows use the formatter the
 * caller passes in. HH and NN use their own formatter, which appends the unit and shows "-" for
 * missing values.
 */
package luwa.marlin.ship_library.view;

import java.util.ArrayList;
import java.util.List;

import luwa.marlin.ship_library.model.Hauptwerte;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.model.value.TimestampedValue;
import luwa.marlin.ship_library.view.pdf.helpers.FestgelegterFormatierer;

/**
 * Rows of name, value and day or year: the page year's N, M and H, then the series' main values.
 * HH() and NN() give the extremes of the whole record as text.
 */
public class HauptwerteRenderModel {
	private final List<List<String>> zeilen = new ArrayList<>();
	private final String HH;
	private final String NN;

	public HauptwerteRenderModel(Jahrbuchseite data, FestgelegterFormatierer formatierer) {
		JahrbuchseitenConfiguration config = data.configuration();
		String symbol = config.abflussOderWasserstand().symbol();

		Hauptwerte.Jahr jahr = Hauptwerte.Jahr.aus(config.jahr(), data.jahreswerte());
		// Section headings carry two empty cells so that every row has three. JahrbuchseitePDF
		// takes its column count from the first row.
		zeilen.add(List.of("Abflussjahr " + config.jahr(), "", ""));
		zeilen.add(List.of("N" + symbol, formatierer.wert(jahr.n().value()), formatierer.datum(jahr.n().timestamp())));
		// The mean has no day, so its date cell stays empty.
		zeilen.add(List.of("M" + symbol, formatierer.wert(jahr.m()), ""));
		zeilen.add(List.of("H" + symbol, formatierer.wert(jahr.h().value()), formatierer.datum(jahr.h().timestamp())));

		Hauptwerte.mehrjue4hrigeHauptwerte reihe = data.hauptwerte().yearsRangeMainValues(config.anfangsjahrZeitreihe(), config.endjahrZeitreihe());
		zeilen.add(List.of("Abflussjahre " + config.anfangsjahrZeitreihe() + "–" + config.endjahrZeitreihe(), "", ""));
		for (Hauptwerte.Art art : Hauptwerte.Art.values()) {
			Hauptwerte.Jahreswert wert = reihe.jahreswert(art);
			// The year cell stays empty when the series value has no year.
			zeilen.add(List.of(art + symbol, formatierer.wert(wert.value()), wert.jahr().map(String::valueOf).orElse("")));
		}

		FestgelegterFormatierer mitEinheit = new FestgelegterFormatierer("-", config.wasserstandBezugshöhe(), config.abflussOderWasserstand(), true);
		HH = extremwert("HH" + symbol, data.hauptwerte().HH(), mitEinheit);
		NN = extremwert("NN" + symbol, data.hauptwerte().NN(), mitEinheit);
	}

	private static String extremwert(String name, Hauptwerte.Extremwert wert, FestgelegterFormatierer formatierer) {
		return name + " " + formatierer.wert(wert.value())
				+ " (" + formatierer.datum(wert.timestampedValue().map(TimestampedValue::timestamp).orElse(null)) + ")";
	}

	public List<List<String>> zeilen() {
		return zeilen;
	}

	public String HH() {
		return HH;
	}

	public String NN() {
		return NN;
	}
}
