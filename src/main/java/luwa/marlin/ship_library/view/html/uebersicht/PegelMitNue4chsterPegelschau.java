/*
 * Shows the gauges with a planned inspection as an HTML table: one row per model row, in the
 * model's order, with the inspection day as dd.MM.yyyy.
 */
package luwa.marlin.ship_library.view.html.uebersicht;

import java.util.List;

import luwa.marlin.ship_library.model.uebersicht.PegelMitNue4chsterPegelschauModel;
import luwa.marlin.ship_library.util.Format;

public class PegelMitNue4chsterPegelschau extends HtmlSeite {
	private final PegelMitNue4chsterPegelschauModel model;

	public PegelMitNue4chsterPegelschau(PegelMitNue4chsterPegelschauModel model) {
		super("Pegel mit nächster Pegelschau");
		this.model = model;
	}

	@Override
	protected String inhalt() {
		// Cells follow the header order; tabelle escapes the place and river names.
		return tabelle(List.of("Nr.", "Standort", "Gewässer", "Nächste Pegelschau"),
				model.zeilen().stream().map(zeile -> List.of(Long.toString(zeile.nummer()), zeile.standort(), zeile.gewässer(),
						Format.formatDay(zeile.pegelschau()))).toList());
	}
}
