/*
 * Shared helpers for the text views: a kilometre number format and right-aligning of strings to a
 * fixed column width.
 */
package luwa.marlin.ship_library.view.text.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public final class Padding {
	private Padding() {
	}

	/** Kilometres with one decimal and a German decimal comma. */
	public static final NumberFormat kmFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.GERMANY));

	/**
	 * Prefixes spaces up to breite characters, e.g. "7" at width 3 gives "  7"; text as long as
	 * breite or longer comes back unchanged and is never cut.
	 */
	public static String leftPad(String text, int breite) {
		return " ".repeat(Math.max(0, breite - text.length())) + text;
	}
}
