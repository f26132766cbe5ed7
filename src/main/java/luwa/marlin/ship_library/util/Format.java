/*
 * Static German-locale formatting for output: catchment area, gauge zero, a day as dd.MM.yyyy, and
 * a joining helper.
 */
package luwa.marlin.ship_library.util;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public final class Format {
	private Format() {
	}

	public static String formatDrainageBasinSize(double quadratkilometer) {
		// The comma flag adds grouping, so 1234.56 gives "1.234,6".
		return String.format(Locale.GERMANY, "%,.1f", quadratkilometer);
	}

	public static String formatZeroPoint(double meter) {
		return String.format(Locale.GERMANY, "%.2f", meter);
	}

	public static String formatDay(DateTime tag) {
		return tag.toString("dd.MM.yyyy");
	}

	public static String join(List<String> teile, String trenner) {
		return String.join(trenner, teile);
	}
}
