package luwa.marlin.ship_library.model.uebersicht;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Active and partly active gauges with their next inspection, earliest first.
 */
public record PegelMitNue4chsterPegelschauModel(List<Zeile> zeilen) {

	/**
	 * The record keeps rows in the list order given and sorts nothing itself.
	 */
	public record Zeile(long nummer, String standort, String gewässer, DateTime pegelschau) {
	}
}
