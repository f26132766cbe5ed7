/*
 * Reduces the series to one Jahr per hydrological year in the constructor and answers multi-year
 * statistics over any sub-range of those years. NN and HH look at the separate record instead. The
 * yearly list is computed once and reused by every range query.
 */
package luwa.marlin.ship_library.model;

import static java.util.Comparator.comparingDouble;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.ToDoubleFunction;

import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.model.value.TimestampedValue;

/**
 * Main values of a series (outage years already left out) and of the whole record.
 */
public class Hauptwerte {

	public enum Art { N, MN, M, MH, H }

	/** N and H of one hydrological year with their days, M its mean. */
	public record Jahr(int jahr, Tagesmittelwert n, double m, Tagesmittelwert h) {
		/**
		 * Precondition: werte holds at least one value, or get() throws NoSuchElementException.
		 * Groups from nachAbflussjahr are never empty.
		 */
		public static Jahr aus(int jahr, Tagesmittelwerte werte) {
			return new Jahr(jahr, werte.minimum().get(), werte.mittelwert().getAsDouble(), werte.maximum().get());
		}
	}

	public record Jahreswert(Optional<Double> value, Optional<Integer> jahr) {
	}

	public record Extremwert(Optional<Tagesmittelwert> timestampedValue) {
		public Optional<Double> value() {
			return timestampedValue.map(TimestampedValue::value);
		}
	}

	public record mehrjue4hrigeHauptwerte(Map<Art, Jahreswert> werte) {
		public Jahreswert jahreswert(Art art) {
			return werte.get(art);
		}
	}

	private final List<Jahr> jahre;
	private final Tagesmittelwerte aufzeichnung;

	public Hauptwerte(Tagesmittelwerte reihe, Tagesmittelwerte aufzeichnung) {
		// Ascending by year, because nachAbflussjahr returns a TreeMap.
		this.jahre = reihe.nachAbflussjahr().entrySet().stream().map(jahr -> Jahr.aus(jahr.getKey(), jahr.getValue())).toList();
		this.aufzeichnung = aufzeichnung;
	}

	/** The years of the series that have values. */
	public List<Jahr> jahre() {
		return jahre;
	}

	/**
	 * Bounds are inclusive, and with no year in range every entry is empty. Example: 2000 with n
	 * 1.0, h 9.0 and 2001 with n 2.0, h 7.0 give N 1.0 (2000), MN 1.5, MH 8.0 and H 9.0 (2000).
	 */
	public mehrjue4hrigeHauptwerte yearsRangeMainValues(int vonJahr, int bisJahr) {
		List<Jahr> imZeitraum = jahre.stream().filter(jahr -> jahr.jahr() >= vonJahr && jahr.jahr() <= bisJahr).toList();
		Optional<Jahr> n = imZeitraum.stream().min(comparingDouble(jahr -> jahr.n().value()));
		Optional<Jahr> h = imZeitraum.stream().max(comparingDouble(jahr -> jahr.h().value()));
		return new mehrjue4hrigeHauptwerte(Map.of(
				Art.N, new Jahreswert(n.map(jahr -> jahr.n().value()), n.map(Jahr::jahr)),
				Art.MN, mittel(imZeitraum, jahr -> jahr.n().value()),
				Art.M, mittel(imZeitraum, Jahr::m),
				Art.MH, mittel(imZeitraum, jahr -> jahr.h().value()),
				Art.H, new Jahreswert(h.map(jahr -> jahr.h().value()), h.map(Jahr::jahr))));
	}

	private static Jahreswert mittel(List<Jahr> jahre, ToDoubleFunction<Jahr> wert) {
		// Empty when the list is empty. The year stays empty because the mean spans several years.
		return new Jahreswert(jahre.stream().mapToDouble(wert).average().stream().boxed().findFirst(), Optional.empty());
	}

	/**
	 * Searches the whole record, outage years included.
	 */
	public Extremwert NN() {
		return new Extremwert(aufzeichnung.minimum());
	}

	public Extremwert HH() {
		return new Extremwert(aufzeichnung.maximum());
	}
}
