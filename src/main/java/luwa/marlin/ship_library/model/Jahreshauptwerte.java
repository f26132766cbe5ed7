package luwa.marlin.ship_library.model;

import org.joda.time.DateTime;

/**
 * The multi-year main values of one series as answered by /hauptwerte.
 */
public record Jahreshauptwerte(
		double n,
		int nJahr,
		double mn,
		double m,
		double mh,
		double h,
		int hJahr,
		double nn,
		DateTime nnZeitpunkt,
		double hh,
		DateTime hhZeitpunkt) {
}
