/*
 * Reads three gauge overviews from the database through the connection it is given. Each overview
 * is one ordered SELECT whose rows a lambda turns into model rows, and the matching model wraps
 * the resulting list. All queries go through the static helper abfrage. The last two pass the
 * status values "aktiv" and "teilaktiv" after the row mapper, one for each placeholder in their
 * SQL. The connection is only held here, never opened or closed.
 */
package luwa.marlin.ship_library.repository.sql;

import static luwa.marlin.ship_library.repository.sql.SQLDatenRepository.abfrage;
import static luwa.marlin.ship_library.repository.sql.SQLDatenRepository.datum;

import java.sql.Connection;

import luwa.marlin.ship_library.model.uebersicht.PegelMitNue4chsterPegelschauModel;
import luwa.marlin.ship_library.model.uebersicht.PegelMitUngufcltigerWQBeziehungModel;
import luwa.marlin.ship_library.model.uebersicht.ProjektHWGKAbgleichModel;
import luwa.marlin.ship_library.repository.udcbersichtsRepository;

public class SQLudcbersichtsRepository implements udcbersichtsRepository {
	private final Connection connection;

	public SQLudcbersichtsRepository(Connection connection) {
		this.connection = connection;
	}

	@Override
	public ProjektHWGKAbgleichModel projektHWGKAbgleich() {
		// The inner join drops comparison rows whose gauge number has no messstelle row. Because
		// of JDBC getDouble, an SQL NULL in either HQ100 column arrives as 0.0.
		return new ProjektHWGKAbgleichModel(abfrage(connection,
				"SELECT m.nummer, m.standort, m.gewaesser, h.hq100_hwgk, h.hq100_aktuell"
						+ " FROM hwgk_abgleich h JOIN messstelle m ON m.nummer = h.messstelle ORDER BY m.nummer",
				zeile -> new ProjektHWGKAbgleichModel.Zeile(zeile.getLong("nummer"), zeile.getString("standort"),
						zeile.getString("gewaesser"), zeile.getDouble("hq100_hwgk"), zeile.getDouble("hq100_aktuell"))));
	}

	@Override
	public PegelMitUngufcltigerWQBeziehungModel pegelMitUngültigerWQBeziehung() {
		// A gauge is listed when no validity interval covers today, that is, no interval has begun
		// by today and either has no end or ends today or later. The gueltig_bis column is the
		// latest end date of any of its intervals, and it is null when none has an end date.
		return new PegelMitUngufcltigerWQBeziehungModel(abfrage(connection,
				"SELECT m.nummer, m.standort, m.gewaesser,"
						+ " (SELECT max(k.gueltig_bis) FROM kurvengueltigkeit k WHERE k.messstelle = m.nummer) AS gueltig_bis"
						+ " FROM messstelle m WHERE m.status IN (?, ?) AND NOT EXISTS (SELECT 1 FROM kurvengueltigkeit k"
						+ " WHERE k.messstelle = m.nummer AND k.gueltig_von <= current_date"
						+ " AND (k.gueltig_bis IS NULL OR k.gueltig_bis >= current_date)) ORDER BY m.nummer",
				zeile -> new PegelMitUngufcltigerWQBeziehungModel.Zeile(zeile.getLong("nummer"), zeile.getString("standort"),
						zeile.getString("gewaesser"), datum(zeile, "gueltig_bis")),
				"aktiv", "teilaktiv"));
	}

	@Override
	public PegelMitNue4chsterPegelschauModel pegelMitNächsterPegelschau() {
		// Sorting by inspection date puts the earliest inspection first, and the gauge number
		// orders gauges that share a date; gauges without a planned date are left out.
		return new PegelMitNue4chsterPegelschauModel(abfrage(connection,
				"SELECT nummer, standort, gewaesser, naechste_pegelschau FROM messstelle"
						+ " WHERE status IN (?, ?) AND naechste_pegelschau IS NOT NULL ORDER BY naechste_pegelschau, nummer",
				zeile -> new PegelMitNue4chsterPegelschauModel.Zeile(zeile.getLong("nummer"), zeile.getString("standort"),
						zeile.getString("gewaesser"), datum(zeile, "naechste_pegelschau")),
				"aktiv", "teilaktiv"));
	}
}
