/*
 * Shows the gauges without a currently valid WQ relation as an HTML table, with the last end date
 * of any validity interval.
 */
package luwa.marlin.ship_library.view.html.uebersicht;

import java.util.List;

import luwa.marlin.ship_library.model.uebersicht.PegelMitUngufcltigerWQBeziehungModel;
import luwa.marlin.ship_library.view.pdf.helpers.WertFormatierer;

public class PegelMitUngufcltigerWQBeziehung extends HtmlSeite {
	private final PegelMitUngufcltigerWQBeziehungModel model;

	public PegelMitUngufcltigerWQBeziehung(PegelMitUngufcltigerWQBeziehungModel model) {
		super("Pegel mit ungültiger WQ-Beziehung");
		this.model = model;
	}

	@Override
	protected String inhalt() {
		// The null-tolerant date formatter shows "-" for gauges whose intervals have no end date.
		WertFormatierer formatierer = new WertFormatierer("-");
		return tabelle(List.of("Nr.", "Standort", "Gewässer", "Gültig bis"),
				model.zeilen().stream().map(zeile -> List.of(Long.toString(zeile.nummer()), zeile.standort(), zeile.gewässer(),
						formatierer.datum(zeile.letzteGültigkeitBis()))).toList());
	}
}
