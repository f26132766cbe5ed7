package luwa.marlin.ship_library.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import luwa.marlin.ship_library.util.Format;
import luwa.marlin.wasserstand.Pegelnullpunkt;

import org.joda.time.DateTime;

/**
 * The gauge zeros of one station in the order of their validity.
 */
public class Pegelnullpunktwechsel {
	private final List<Pegelnullpunkt> nullpunkte;

	public Pegelnullpunktwechsel(List<Pegelnullpunkt> nullpunkte) {
		// Sorted once here, so nullpunktAm can take the last match and comment can pair
		// neighbours; a null gültigAb throws.
		this.nullpunkte = nullpunkte.stream().sorted(Comparator.comparing(Pegelnullpunkt::gültigAb)).toList();
	}

	/** The gauge zero with the latest gültigAb not after the given time. */
	public Optional<Pegelnullpunkt> nullpunktAm(DateTime zeitpunkt) {
		return nullpunkte.stream().filter(nullpunkt -> !nullpunkt.gültigAb().isAfter(zeitpunkt)).reduce((früher, später) -> später);
	}

	public String comment() {
		List<String> wechsel = new ArrayList<>();
		// Starts at 1 to pair each gauge zero with its predecessor; fewer than two give no line.
		for (int i = 1; i < nullpunkte.size(); i++) {
			wechsel.add("Pegelnullpunktwechsel am " + Format.formatDay(nullpunkte.get(i).gültigAb())
					+ " von NN + " + Format.formatZeroPoint(nullpunkte.get(i - 1).überNN())
					+ " m auf NN + " + Format.formatZeroPoint(nullpunkte.get(i).überNN()) + " m");
		}
		return Format.join(wechsel, "\n");
	}
}
