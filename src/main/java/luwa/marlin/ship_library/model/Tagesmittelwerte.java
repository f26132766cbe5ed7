/*
 * Filters, reduces and groups a list of daily means. Every method reads the list and none changes
 * it; im and nachAbflussjahr wrap their results as new instances.
 */
package luwa.marlin.ship_library.model;

import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.toList;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.model.year.Abflussjahr;

import org.joda.time.Interval;

/**
 * Daily means in the order the repository gave them. Of equal values, minimum and maximum take the first.
 */
public record Tagesmittelwerte(List<Tagesmittelwert> werte) {

	public boolean isEmpty() {
		return werte.isEmpty();
	}

	public Tagesmittelwerte im(Interval zeitraum) {
		// Interval.contains counts the start but not the end, so a value stamped exactly at the
		// end is left out.
		return new Tagesmittelwerte(werte.stream().filter(wert -> zeitraum.contains(wert.timestamp())).collect(toList()));
	}

	public Optional<Tagesmittelwert> minimum() {
		return werte.stream().min(Comparator.comparingDouble(Tagesmittelwert::value));
	}

	public Optional<Tagesmittelwert> maximum() {
		return werte.stream().max(Comparator.comparingDouble(Tagesmittelwert::value));
	}

	public OptionalDouble mittelwert() {
		return werte.stream().mapToDouble(Tagesmittelwert::value).average();
	}

	public SortedMap<Integer, Tagesmittelwerte> nachAbflussjahr() {
		// A value of 15 November 2020 goes to key 2021. Keys ascend in the TreeMap, and each group
		// keeps the list order.
		return werte.stream().collect(groupingBy(wert -> Abflussjahr.von(wert.timestamp()).jahr(), TreeMap::new,
				Collectors.collectingAndThen(toList(), Tagesmittelwerte::new)));
	}
}
