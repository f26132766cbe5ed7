/*
 * Lists the separators a text output can use, and maps a key string to one of them.
 */
package luwa.marlin.ship_library.view.text.helpers;

import java.util.Arrays;
import java.util.Optional;

public enum Trennzeichen {
	tabulator;

	/**
	 * Matching is exact and case-sensitive on the constant name; an unknown or null key gives
	 * empty.
	 */
	public static Optional<Trennzeichen> fromKey(String key) {
		return Arrays.stream(values()).filter(trennzeichen -> trennzeichen.name().equals(key)).findFirst();
	}
}
