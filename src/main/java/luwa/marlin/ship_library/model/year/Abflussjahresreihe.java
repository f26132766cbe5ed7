package luwa.marlin.ship_library.model.year;

import org.joda.time.Interval;

/**
 * The hydrological years vonJahr to bisJahr, both included.
 */
public record Abflussjahresreihe(int vonJahr, int bisJahr) {

	public int numberOfYears() {
		// Example: 2001 to 2010 gives 10; equal bounds give 1.
		return bisJahr - vonJahr + 1;
	}

	public Interval interval() {
		return new Interval(new Abflussjahr(vonJahr).interval().getStart(), new Abflussjahr(bisJahr).interval().getEnd());
	}
}
