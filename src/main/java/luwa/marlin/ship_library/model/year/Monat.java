package luwa.marlin.ship_library.model.year;

import org.joda.time.DateTime;

public record Monat(int jahr, int monat) {

	/** The last moment of the month's last day. */
	public DateTime endOfMonth() {
		// Example: February 2024 ends 29 February 23:59:59.999; monat outside 1 to 12 throws.
		return new DateTime(jahr, monat, 1, 0, 0).plusMonths(1).minusMillis(1);
	}
}
