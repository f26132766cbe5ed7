/*
 * Answers DatenRepository calls with plain JDBC on one Connection held for the object's life.
 * Every query goes through abfrage, which binds parameters by position, maps rows through a Zeile
 * lambda and turns SQLException into IllegalStateException. The tagesmittelwerte overloads all end
 * in the seven-argument one, each shorter form adding a default: no NHN transformation, ascending
 * day order, or the period from the first stored day to now. Single-row lookups take the first row
 * of the result.
 */
package luwa.marlin.ship_library.repository.sql;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import luwa.marlin.ship_library.model.Abflusskurve;
import luwa.marlin.ship_library.model.Abflussmessung;
import luwa.marlin.ship_library.model.Abflussnullpunkt;
import luwa.marlin.ship_library.model.AnzahlAbflussmessungen;
import luwa.marlin.ship_library.model.Aufluf6sungsZeitbereich;
import luwa.marlin.ship_library.model.Bemerkungstext;
import luwa.marlin.ship_library.model.Benutzer;
import luwa.marlin.ship_library.model.Datenprufcfung;
import luwa.marlin.ship_library.model.DatenprufcfungTyp;
import luwa.marlin.ship_library.model.HandUndSystemWerte;
import luwa.marlin.ship_library.model.Kurvengufcltigkeit;
import luwa.marlin.ship_library.model.Messstelle;
import luwa.marlin.ship_library.model.Notizen;
import luwa.marlin.ship_library.model.Parameter;
import luwa.marlin.ship_library.model.Scheitelwerte;
import luwa.marlin.ship_library.model.Stundenmittelwerte;
import luwa.marlin.ship_library.model.Tageshuf6chstwerte;
import luwa.marlin.ship_library.model.Tagesmittelwerte;
import luwa.marlin.ship_library.model.Verkettung;
import luwa.marlin.ship_library.model.ZeitbereicheMitErgue4nztenWerten;
import luwa.marlin.ship_library.model.datenprufcfung.GeprufcfteZeitbereiche;
import luwa.marlin.ship_library.model.value.NHNTransformationOfTimestampedValues;
import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.model.value.TimestampedValue;
import luwa.marlin.ship_library.model.value.WQPaar;
import luwa.marlin.ship_library.model.year.Abflussjahr;
import luwa.marlin.ship_library.model.year.Ausfalljahre;
import luwa.marlin.ship_library.model.year.Jue4hrlichkeiten;
import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.repository.udcbersichtsRepository;
import luwa.marlin.wasserstand.Pegelnullpunkt;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Reads station data from the schema in schema.sql. Methods that no job of this service reaches
 * throw UnsupportedOperationException.
 */
public class SQLDatenRepository implements DatenRepository {
	/**
	 * Ascending by day stamp; the order used by the overloads that take no comparator.
	 */
	private static final Comparator<Tagesmittelwert> nachTag = Comparator.comparing(Tagesmittelwert::timestamp);

	/**
	 * Used by every query and never closed in this class, so whoever passes it in must close it.
	 */
	private final Connection connection;

	public SQLDatenRepository(Connection connection) {
		this.connection = connection;
	}

	/**
	 * Turns the row the cursor is on into one result. abfrage calls it once per row, so it must
	 * not move the cursor itself.
	 */
	public interface Zeile<T> {
		T aus(ResultSet zeile) throws SQLException;
	}

	/** Runs a query with the given values as its parameters and reads every row. */
	public static <T> List<T> abfrage(Connection connection, String sql, Zeile<T> zeile, Object... werte) {
		// Statement and result set both close through try-with-resources, even when binding or a
		// row mapper throws.
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < werte.length; i++) {
				// JDBC counts parameters from 1, so werte[0] fills the first ? and the number of
				// values must match the placeholders in the SQL.
				statement.setObject(i + 1, werte[i]);
			}
			try (ResultSet ergebnis = statement.executeQuery()) {
				List<T> zeilen = new ArrayList<>();
				while (ergebnis.next()) {
					zeilen.add(zeile.aus(ergebnis));
				}
				return zeilen;
			}
		} catch (SQLException e) {
			// Unchecked, so callers need no throws clause; the SQLException stays as the cause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * getDate keeps only the date part of the column. A NULL column gives null rather than a
	 * DateTime, and the DateTime takes the JVM's default zone.
	 */
	public static DateTime datum(ResultSet zeile, String spalte) throws SQLException {
		Date datum = zeile.getDate(spalte);
		return datum == null ? null : new DateTime(datum);
	}

	@Override
	public Messstelle messstelle(long messstellenNummer) {
		// SELECT * loads every column; only those read below reach the Messstelle.
		return abfrage(connection, "SELECT * FROM messstelle WHERE nummer = ?", zeile -> {
			Messstelle messstelle = new Messstelle();
			messstelle.setNummer(zeile.getLong("nummer"));
			messstelle.setStandort(zeile.getString("standort"));
			messstelle.setGewässer(zeile.getString("gewaesser"));
			messstelle.setFlussgebiet(zeile.getString("flussgebiet"));
			messstelle.setBearbeitungsgebiet(zeile.getString("bearbeitungsgebiet"));
			messstelle.setLageAmGewässer(zeile.getString("lage_am_gewaesser"));
			// getDouble returns 0.0 for a NULL distance, whereas the area below uses getObject, so
			// a missing area stays null instead of 0.0.
			messstelle.setEntfernungZurMündung(zeile.getDouble("entfernung_zur_muendung"));
			messstelle.setEinzugsgebiet(zeile.getObject("einzugsgebiet", Double.class));
			messstelle.setBetreiber(zeile.getString("betreiber"));
			messstelle.setMessnetz(zeile.getString("messnetz"));
			// A NULL pegeltyp_id also reads as 0.
			messstelle.setPegeltypId(zeile.getInt("pegeltyp_id"));
			return messstelle;
		}, messstellenNummer).get(0);
	}

	/** The outage years among the hydrological years that the period touches. */
	@Override
	public Ausfalljahre ausfalljahre(long messstellenNummer, Parameter parameter, Interval zeitraum) {
		// The period becomes a range of hydrological years: that of its start and that of the last
		// millisecond before its exclusive end. Example: 1 Nov 2010 to 1 Nov 2020 gives 2011 to
		// 2020, since 1 Nov 2020 itself belongs to 2021. ORDER BY keeps the list ascending.
		return new Ausfalljahre(abfrage(connection,
				"SELECT jahr FROM ausfalljahr WHERE messstelle = ? AND parameter = ? AND jahr BETWEEN ? AND ? ORDER BY jahr",
				zeile -> zeile.getInt("jahr"),
				messstellenNummer, parameter.symbol(),
				Abflussjahr.von(zeitraum.getStart()).jahr(), Abflussjahr.von(zeitraum.getEnd().minusMillis(1)).jahr()));
	}

	/**
	 * The daily means in the period that are not below the threshold, without the days of the
	 * outage years, each passed through the transformation (which may leave it out).
	 */
	@Override
	public Tagesmittelwerte tagesmittelwerte(long messstellenNummer, Parameter parameter, Interval zeitraum, Ausfalljahre ausfalljahre,
			double schwelle, NHNTransformationOfTimestampedValues nhnTransformation, Comparator<Tagesmittelwert> vergleicher) {
		// The threshold compares the stored value before any transformation, so for HS170 pages it
		// is still in cm above the gauge zero. SQL restricts station, parameter, the half-open
		// period and the threshold; the rest happens in Java.
		return new Tagesmittelwerte(abfrage(connection,
				"SELECT tag, wert FROM tagesmittelwert WHERE messstelle = ? AND parameter = ?"
						+ " AND tag >= ?::timestamp AND tag < ?::timestamp AND wert >= ?",
				zeile -> new Tagesmittelwert(datum(zeile, "tag"), zeile.getDouble("wert")),
				messstellenNummer, parameter.symbol(), new Timestamp(zeitraum.getStartMillis()), new Timestamp(zeitraum.getEndMillis()), schwelle)
				.stream()
				.filter(wert -> !ausfalljahre.enthält(wert.timestamp()))
				.flatMap(wert -> nhnTransformation.wert(wert).map(neu -> new Tagesmittelwert(wert.timestamp(), neu)).stream())
				.sorted(vergleicher)
				.toList());
	}

	@Override
	public Tagesmittelwerte tagesmittelwerte(long messstellenNummer, Parameter parameter, Interval zeitraum, Ausfalljahre ausfalljahre,
			double schwelle, Comparator<Tagesmittelwert> vergleicher) {
		// Without a transformation the values stay in their stored unit.
		return tagesmittelwerte(messstellenNummer, parameter, zeitraum, ausfalljahre, schwelle, NHNTransformationOfTimestampedValues.keine, vergleicher);
	}

	@Override
	public Tagesmittelwerte tagesmittelwerte(long messstellenNummer, Parameter parameter, Interval zeitraum, Ausfalljahre ausfalljahre, double schwelle) {
		// Defaults to ascending day order.
		return tagesmittelwerte(messstellenNummer, parameter, zeitraum, ausfalljahre, schwelle, nachTag);
	}

	@Override
	public Tagesmittelwerte tagesmittelwerte(long messstellenNummer, Parameter parameter, Ausfalljahre ausfalljahre) {
		// Same as the overload below, with ascending day order.
		return tagesmittelwerte(messstellenNummer, parameter, ausfalljahre, nachTag);
	}

	/** All daily means from the first stored day until now. */
	@Override
	public Tagesmittelwerte tagesmittelwerte(long messstellenNummer, Parameter parameter, Ausfalljahre ausfalljahre, Comparator<Tagesmittelwert> vergleicher) {
		// The end is the current instant, exclusive. Each call therefore queries
		// anfangDerAufzeichnungen first, which is a second round trip.
		Interval zeitraum = new Interval(anfangDerAufzeichnungen(messstellenNummer, parameter), new DateTime());
		return tagesmittelwerte(messstellenNummer, parameter, zeitraum, ausfalljahre, -Double.MAX_VALUE, vergleicher);
	}

	@Override
	public List<Pegelnullpunkt> pegelnullpunkte(long messstellenNummer) {
		// Sorted by gueltig_ab here; Pegelnullpunktwechsel also sorts the list itself. A NULL
		// m_ueber_nhn_hs170 becomes an empty Optional, so the NHN transformation drops values in
		// that zero's period, while a NULL ueber_nn reads as 0.0.
		return abfrage(connection,
				"SELECT gueltig_ab, ueber_nn, hoehensystem, m_ueber_nhn_hs170 FROM pegelnullpunkt WHERE messstelle = ? ORDER BY gueltig_ab",
				zeile -> new Pegelnullpunkt(datum(zeile, "gueltig_ab"), zeile.getDouble("ueber_nn"), zeile.getString("hoehensystem"),
						Optional.ofNullable(zeile.getObject("m_ueber_nhn_hs170", Double.class))),
				messstellenNummer);
	}

	/** The first stored day, null when there is none. */
	@Override
	public DateTime anfangDerAufzeichnungen(long messstellenNummer, Parameter parameter) {
		// min over no matching rows still yields one row holding NULL, so get(0) succeeds and
		// datum returns null.
		return abfrage(connection, "SELECT min(tag) AS tag FROM tagesmittelwert WHERE messstelle = ? AND parameter = ?",
				zeile -> datum(zeile, "tag"), messstellenNummer, parameter.symbol()).get(0);
	}

	@Override
	public Benutzer benutzer(long benutzerId) {
		// get(0) throws IndexOutOfBoundsException when no user has this id.
		return abfrage(connection, "SELECT organisationseinheiten FROM benutzer WHERE id = ?",
				zeile -> new Benutzer(zeile.getString("organisationseinheiten")), benutzerId).get(0);
	}

	@Override
	public boolean abflussspendeRechnen(long messstellenNummer) {
		// getBoolean reads NULL as false, so an unset flag means no yield. An unknown station
		// throws at get(0).
		return abfrage(connection, "SELECT abflussspende_rechnen FROM messstelle WHERE nummer = ?",
				zeile -> zeile.getBoolean("abflussspende_rechnen"), messstellenNummer).get(0);
	}

	@Override
	public String allgemeineBemerkungDGJ() {
		// All rows are joined by newlines in the order the database returns them, since the query
		// sets no order. No rows give an empty string.
		return String.join("\n", abfrage(connection, "SELECT text FROM dgj_bemerkung", zeile -> zeile.getString("text")));
	}

	@Override
	public udcbersichtsRepository übersicht() {
		// Each call builds a new instance over the same Connection.
		return new SQLudcbersichtsRepository(connection);
	}

	public List<Long> alleAktivenUndTeilaktivenPegel() {
		// The status texts are bound as parameters, and the numbers come back ascending.
		return abfrage(connection, "SELECT nummer FROM messstelle WHERE status IN (?, ?) ORDER BY nummer",
				zeile -> zeile.getLong("nummer"), "aktiv", "teilaktiv");
	}

	/**
	 * From here on every override throws before reading its arguments, so none touches the
	 * Connection.
	 */
	@Override public List<TimestampedValue> lücken(long m, Parameter p) { throw new UnsupportedOperationException(); }
	@Override public Interval datenbestand(long m, Parameter p) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> stunden15MinutenMittelwerte(long m, Parameter p, Interval z, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Stundenmittelwerte stundenmittelwerte(long m, Parameter p, Interval z, Ausfalljahre a, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Tageshuf6chstwerte tageshöchstwerte(long m, Parameter p, Interval z, Ausfalljahre a, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Scheitelwerte scheitelwerte(long m, Parameter p, Interval z, Ausfalljahre a, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Scheitelwerte scheitelwerte(long m, Parameter p, Ausfalljahre a) { throw new UnsupportedOperationException(); }
	@Override public Scheitelwerte scheitelwertLücken(long m, Parameter p, Interval z, Ausfalljahre a, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> stunden15MinutenMittelwerte_redundanz(long m, Parameter p, Interval z, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Tagesmittelwerte tagesmittelwerte_redundanz(long m, Parameter p, Interval z, Ausfalljahre a, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public Tageshuf6chstwerte tageshöchstwerte_redundanz(long m, Parameter p, Interval z, Ausfalljahre a, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> werteUnbearbeitetHauptsystem(long m, Parameter p, Interval z, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> werteUnbearbeitetRedundanzsystem(long m, Parameter p, Interval z, double k, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> werteFehlendeAbflüsse(long m, Interval z) { throw new UnsupportedOperationException(); }
	@Override public HandUndSystemWerte handUndSystemWerte(long m, Parameter p, Interval z) { throw new UnsupportedOperationException(); }
	@Override public HandUndSystemWerte handUndSystemWerte_redundanz(long m, Parameter p, Interval z) { throw new UnsupportedOperationException(); }
	@Override public GeprufcfteZeitbereiche geprüfteZeitbereiche(long m, Parameter p, Interval z) { throw new UnsupportedOperationException(); }
	@Override public List<Abflussnullpunkt> abflussnullpunkte(long m) { throw new UnsupportedOperationException(); }
	@Override public ZeitbereicheMitErgue4nztenWerten bearbeiteteZeitbereiche(long m, Parameter p, Interval z) { throw new UnsupportedOperationException(); }
	@Override public List<Verkettung> verkettungen(long m) { throw new UnsupportedOperationException(); }
	@Override public Abflusskurve abflusskurve(long m) { throw new UnsupportedOperationException(); }
	@Override public List<Kurvengufcltigkeit> kurvengültigkeitenFürMessstelle(long m) { throw new UnsupportedOperationException(); }
	@Override public Optional<Kurvengufcltigkeit> letzteGültigkeitVon(long m) { throw new UnsupportedOperationException(); }
	@Override public List<Abflussmessung> abflussmessungen(long m) { throw new UnsupportedOperationException(); }
	@Override public Jue4hrlichkeiten jährlichkeiten(long m) { throw new UnsupportedOperationException(); }
	@Override public Optional<Long> aktuelleAbflusskurveId(long m) { throw new UnsupportedOperationException(); }
	@Override public WQPaar HW_HQ(long m, Interval z) { throw new UnsupportedOperationException(); }
	@Override public List<Aufluf6sungsZeitbereich> auflösungen(long m) { throw new UnsupportedOperationException(); }
	@Override public Notizen notizen(long m, Interval z) { throw new UnsupportedOperationException(); }
	@Override public List<TimestampedValue> weitereGanglinie(long m, Parameter p, String b, Interval z, NHNTransformationOfTimestampedValues n) { throw new UnsupportedOperationException(); }
	@Override public List<Bemerkungstext> bemerkungstexte(long m, Parameter p, Interval z) { throw new UnsupportedOperationException(); }
	@Override public List<Datenprufcfung> datenprüfungen(long m, DatenprufcfungTyp t, Interval z) { throw new UnsupportedOperationException(); }
	@Override public AnzahlAbflussmessungen abflussmessungenStatistik(List<Long> m, int a) { throw new UnsupportedOperationException(); }
}
