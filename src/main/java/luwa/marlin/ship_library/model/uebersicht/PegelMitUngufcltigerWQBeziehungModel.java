package luwa.marlin.ship_library.model.uebersicht;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Active and partly active gauges without a rating curve valid today.
 */
public record PegelMitUngufcltigerWQBeziehungModel(List<Zeile> zeilen) {

	/** letzteGültigkeitBis is null when the gauge has no curve with an end. */
	public record Zeile(long nummer, String standort, String gewässer, DateTime letzteGültigkeitBis) {
	}
}
