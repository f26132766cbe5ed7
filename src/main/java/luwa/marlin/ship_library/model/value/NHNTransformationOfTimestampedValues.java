package luwa.marlin.ship_library.model.value;

import java.util.Optional;
import java.util.function.Function;

import luwa.marlin.wasserstand.Pegelnullpunkt;

import org.joda.time.DateTime;

/**
 * Turns water levels in cm above the gauge zero into metres above NHN (HS170), using the gauge zero
 * valid on each value's day. Without gauge zeros (keine) values stay as they are.
 */
public class NHNTransformationOfTimestampedValues {
	/**
	 * A null lookup marks keine; wert then returns values unchanged.
	 */
	public static final NHNTransformationOfTimestampedValues keine = new NHNTransformationOfTimestampedValues(null);

	private final Function<DateTime, Optional<Pegelnullpunkt>> nullpunktAm;

	public NHNTransformationOfTimestampedValues(Function<DateTime, Optional<Pegelnullpunkt>> nullpunktAm) {
		this.nullpunktAm = nullpunktAm;
	}

	/** Empty when the gauge zero of the value's day has no HS170 height: the value is left out. */
	public Optional<Double> wert(TimestampedValue wert) {
		if (nullpunktAm == null) {
			return Optional.of(wert.value());
		}
		// A day before the first gauge zero finds none, so its value is left out too.
		return nullpunktAm.apply(wert.timestamp())
				.flatMap(Pegelnullpunkt::mÜberNHNInHS170)
				.map(meter -> meter + wert.value() / 100);
	}
}
