/*
 * fromKey matches a constant's exact, case-sensitive name; any other key, null included, gives
 * empty.
 */
package luwa.marlin.ship_library.model;

import java.util.Arrays;
import java.util.Optional;

public enum JahrbuchModus {
	analog,
	nachRichtlinie;

	public static Optional<JahrbuchModus> fromKey(String key) {
		return Arrays.stream(values()).filter(modus -> modus.name().equals(key)).findFirst();
	}
}
