/*
 * Checks days against the listed years by mapping each day to its hydrological year. It renders
 * the list as a comma-separated note in two wordings; with no years both notes are empty strings.
 */
package luwa.marlin.ship_library.model.year;

import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

/**
 * Hydrological years whose values are unfit for the statistics of a series.
 */
public record Ausfalljahre(List<Integer> jahre) {
	public static final Ausfalljahre keine = new Ausfalljahre(List.of());

	public boolean enthält(DateTime tag) {
		// A day in November 2020 counts as year 2021.
		return jahre.contains(Abflussjahr.von(tag).jahr());
	}

	public String comment() {
		return jahre.isEmpty() ? "" : "Ausfalljahre (in den Hauptwerten nicht berücksichtigt): " + aufzählung();
	}

	public String commentAnalog() {
		return jahre.isEmpty() ? "" : "Die Jahresreihe ist lückenhaft, es fehlen die Abflussjahre " + aufzählung();
	}

	private String aufzählung() {
		return jahre.stream().map(String::valueOf).collect(Collectors.joining(", "));
	}
}
