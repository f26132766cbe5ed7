/*
 * Shows the HQ100 comparison as an HTML table: the value from the HWGK, the current value and the
 * deviation, each with one decimal.
 */
package luwa.marlin.ship_library.view.html.uebersicht;

import java.util.List;
import java.util.Locale;

import luwa.marlin.ship_library.model.uebersicht.ProjektHWGKAbgleichModel;

public class ProjektHWGKAbgleich extends HtmlSeite {
	private final ProjektHWGKAbgleichModel model;

	public ProjektHWGKAbgleich(ProjektHWGKAbgleichModel model) {
		super("Projekt HWGK-Abgleich");
		this.model = model;
	}

	@Override
	protected String inhalt() {
		return tabelle(List.of("Nr.", "Standort", "Gewässer", "HQ100 HWGK [m³/s]", "HQ100 aktuell [m³/s]", "Abweichung [%]"),
				model.zeilen().stream().map(zeile -> List.of(Long.toString(zeile.nummer()), zeile.standort(), zeile.gewässer(),
						eineStelle(zeile.hq100Hwgk()), eineStelle(zeile.hq100Aktuell()), eineStelle(zeile.abweichung()))).toList());
	}

	private static String eineStelle(double wert) {
		// German locale with a decimal comma; 12.34 gives "12,3".
		return String.format(Locale.GERMANY, "%.1f", wert);
	}
}
