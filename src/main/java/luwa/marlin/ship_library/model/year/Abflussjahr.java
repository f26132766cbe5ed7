package luwa.marlin.ship_library.model.year;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The hydrological year J: 1 November J-1 to 31 October J.
 */
public record Abflussjahr(int jahr) {

	public static Abflussjahr von(DateTime tag) {
		// Example: 15 November 2020 gives 2021; 31 October 2020 gives 2020.
		return new Abflussjahr(tag.getMonthOfYear() >= 11 ? tag.getYear() + 1 : tag.getYear());
	}

	public Interval interval() {
		return new Interval(new DateTime(jahr - 1, 11, 1, 0, 0), new DateTime(jahr, 11, 1, 0, 0));
	}
}
