package luwa.marlin.ship_library.model.uebersicht;

import java.util.List;

/**
 * Gauges whose HQ100 of the flood hazard maps (HWGK) is compared with the current HQ100.
 */
public record ProjektHWGKAbgleichModel(List<Zeile> zeilen) {

	public record Zeile(long nummer, String standort, String gewässer, double hq100Hwgk, double hq100Aktuell) {
		/** In percent of the HWGK value. */
		public double abweichung() {
			// Example: HWGK 200 and current 230 give 15. A zero HWGK value gives infinity or NaN.
			return (hq100Aktuell - hq100Hwgk) / hq100Hwgk * 100;
		}
	}
}
