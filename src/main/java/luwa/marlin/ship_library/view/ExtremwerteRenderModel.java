/*
 * Fills, for low and for high water, one string list per shown column and keeps them in modelle
 * for model() to hand out. The constructor sorts the yearly N ascending and the yearly H
 * descending, so list position r holds rank r. Both the column set and the unit are fixed once in
 * the constructor. spaltenmodelle and header read them, and JahrbuchseitePDF walks each list by
 * rank.
 */
package luwa.marlin.ship_library.view;

import static java.util.Comparator.comparingDouble;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import luwa.marlin.ship_library.model.Hauptwerte;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.view.pdf.helpers.FestgelegterFormatierer;

/**
 * The ten lowest yearly N and the ten highest yearly H of the series (outage years left out).
 * Each column answers get(0) with its header and get(1) to get(10) with the ranks, "-" where the
 * series has fewer years.
 */
public class ExtremwerteRenderModel {

	public enum HochOderNiedrigwasser { Hochwasser, Niedrigwasser }

	public enum Spalte { Wert, Datum, Spende }

	/**
	 * Each column list holds ränge + 1 entries: the header at index 0, then ranks 1 to ränge.
	 */
	public static final int ränge = 10;

	private final List<Spalte> spalten;
	private final String einheit;
	/**
	 * Both keys are filled in the constructor. Asking model() for a column that is not in spalten
	 * gives null, because that is what EnumMap.get returns for a missing key.
	 */
	private final Map<HochOderNiedrigwasser, Map<Spalte, List<String>>> modelle = new EnumMap<>(HochOderNiedrigwasser.class);

	public ExtremwerteRenderModel(Jahrbuchseite data, FestgelegterFormatierer formatierer) {
		// The Spende column is only built when abflussspendeBerechnen is true; otherwise the area
		// is never used.
		spalten = data.abflussspendeBerechnen() ? List.of(Spalte.values()) : List.of(Spalte.Wert, Spalte.Datum);
		einheit = data.configuration().abflussOderWasserstand().einheitKurz(data.configuration().wasserstandBezugshöhe());
		List<Hauptwerte.Jahr> jahre = data.hauptwerte().jahre();
		Double fläche = data.messstelle().flächeEinzugsgebietInQuadratkilometer();

		// Sorted ascending, so rank 1 is the lowest yearly low-water value.
		modelle.put(HochOderNiedrigwasser.Niedrigwasser, spaltenmodelle(
				jahre.stream().map(Hauptwerte.Jahr::n).sorted(comparingDouble(Tagesmittelwert::value)).toList(), formatierer, fläche));
		// The reversed comparator puts the highest yearly high-water value at rank 1.
		modelle.put(HochOderNiedrigwasser.Hochwasser, spaltenmodelle(
				jahre.stream().map(Hauptwerte.Jahr::h).sorted(comparingDouble(Tagesmittelwert::value).reversed()).toList(), formatierer, fläche));
	}

	private Map<Spalte, List<String>> spaltenmodelle(List<Tagesmittelwert> werte, FestgelegterFormatierer formatierer, Double fläche) {
		Map<Spalte, List<String>> modell = new EnumMap<>(Spalte.class);
		for (Spalte spalte : spalten) {
			Function<Tagesmittelwert, String> inhalt = switch (spalte) {
				case Wert -> wert -> formatierer.wert(wert.value());
				case Datum -> wert -> formatierer.datum(wert.timestamp());
				// The value in m³/s times 1000, divided by the area in km², gives l/(s·km²). For
				// example, 5 m³/s over 250 km² gives 5 × 1000 / 250 = 20.
				case Spende -> wert -> formatierer.wert(wert.value() * 1000 / fläche);
			};
			// The header goes first so that rank r lands at index r, the index JahrbuchseitePDF
			// reads.
			List<String> zeilen = new ArrayList<>(List.of(header(spalte)));
			for (int rang = 1; rang <= ränge; rang++) {
				// With only 7 years in the series, ranks 8 to 10 get "-".
				zeilen.add(rang <= werte.size() ? inhalt.apply(werte.get(rang - 1)) : "-");
			}
			modell.put(spalte, zeilen);
		}
		return modell;
	}

	public List<Spalte> spalten() {
		return spalten;
	}

	public String header(Spalte spalte) {
		return switch (spalte) {
			case Wert -> "Wert [" + einheit + "]";
			case Datum -> "Datum";
			case Spende -> "Spende [l/(s·km²)]";
		};
	}

	public List<String> model(HochOderNiedrigwasser hochOderNiedrigwasser, Spalte spalte) {
		return modelle.get(hochOderNiedrigwasser).get(spalte);
	}
}
