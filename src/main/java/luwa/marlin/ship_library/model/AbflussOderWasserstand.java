/*
 * Pairs discharge Q and water level W with their Parameter and unit label. einheitKurz gives m³/s
 * for Q. For W it gives m NHN only with MeterÜberNHNnachHS170, and cm for any other reference
 * height, null included.
 */
package luwa.marlin.ship_library.model;

import luwa.marlin.wasserstand.WasserstandBezugshuf6he;

public enum AbflussOderWasserstand {
	Q(Parameter.q),
	W(Parameter.w);

	private final Parameter parameter;

	AbflussOderWasserstand(Parameter parameter) {
		this.parameter = parameter;
	}

	/** Q or W, in any case; anything else throws IllegalArgumentException. */
	public static AbflussOderWasserstand fromString(String text) {
		return valueOf(text.toUpperCase());
	}

	public Parameter toParameter() {
		return parameter;
	}

	public String symbol() {
		return parameter.symbol();
	}

	public String einheitKurz(WasserstandBezugshuf6he bezugshöhe) {
		if (this == Q) {
			return "m³/s";
		}
		return bezugshöhe == WasserstandBezugshuf6he.MeterÜberNHNnachHS170 ? "m NHN" : "cm";
	}
}
