/*
 * Each call chooses a format from the kind of value and the reference height fixed in the
 * constructor, and appends the unit when mitEinheit is set. The Optional overload turns a missing
 * value into the inherited fehlzeichen.
 */
package luwa.marlin.ship_library.view.pdf.helpers;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;
import java.util.Optional;

import luwa.marlin.ship_library.model.AbflussOderWasserstand;
import luwa.marlin.wasserstand.WasserstandBezugshuf6he;

/**
 * Formats values of one kind: Q with 3 significant digits, W in cm without decimals, W in metres
 * above NHN with 2 decimals; mitEinheit appends the unit.
 */
public class FestgelegterFormatierer extends WertFormatierer {
	private final WasserstandBezugshuf6he bezugshöhe;
	private final AbflussOderWasserstand abflussOderWasserstand;
	private final boolean mitEinheit;

	public FestgelegterFormatierer(String fehlzeichen, WasserstandBezugshuf6he bezugshöhe, AbflussOderWasserstand abflussOderWasserstand, boolean mitEinheit) {
		super(fehlzeichen);
		this.bezugshöhe = bezugshöhe;
		this.abflussOderWasserstand = abflussOderWasserstand;
		this.mitEinheit = mitEinheit;
	}

	public String wert(Optional<Double> wert) {
		return wert.map(this::wert).orElse(fehlzeichen);
	}

	public String wert(double wert) {
		String text;
		if (abflussOderWasserstand == AbflussOderWasserstand.Q) {
			BigDecimal gerundet = BigDecimal.valueOf(wert).round(new MathContext(3));
			// Rounding to three significant digits, then scaling to 3 − precision + scale
			// decimals, pads short values: 5.0 gives "5,00" and 12.345 gives "12,3". Large values
			// lose their decimals: 1234.5 becomes 1.23E+3 with scale −1, so the scale is max(0, 3
			// − 3 − 1) = 0 and the text is "1230". toPlainString uses a dot whatever the locale,
			// hence the replace.
			text = gerundet.setScale(Math.max(0, 3 - gerundet.precision() + gerundet.scale())).toPlainString().replace('.', ',');
		} else if (bezugshöhe == WasserstandBezugshuf6he.MeterÜberNHNnachHS170) {
			// Water levels in metres above NHN get two decimals.
			text = String.format(Locale.GERMANY, "%.2f", wert);
		} else {
			// Any other water level is shown in cm without decimals.
			text = String.format(Locale.GERMANY, "%.0f", wert);
		}
		// The unit follows after a space.
		return mitEinheit ? text + " " + abflussOderWasserstand.einheitKurz(bezugshöhe) : text;
	}
}
