/*
 * Chooses the reference for water levels: centimetres over the current gauge zero, or metres over
 * NHN in HS170.
 */
package luwa.marlin.wasserstand;

import java.util.Optional;

public enum WasserstandBezugshuf6he {
	CentimeterÜberAktuellemPegelnullpunkt,
	MeterÜberNHNnachHS170;

	/**
	 * An empty option counts as false, so centimetres over the gauge zero is the default.
	 */
	public static WasserstandBezugshuf6he NHNIfTrue(Optional<Boolean> nhn) {
		return nhn.orElse(false) ? MeterÜberNHNnachHS170 : CentimeterÜberAktuellemPegelnullpunkt;
	}
}
