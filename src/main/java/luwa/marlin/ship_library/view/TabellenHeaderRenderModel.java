/*
 * Precomputes the display text of every header and footer field of a page into an immutable map
 * keyed by felder. The six-argument constructor does this work, and the three other constructors
 * only gather its arguments, either from a Jahrbuchseite or from a gauge, zero point and user with
 * the current time. The output methods pad and join the stored strings, and wertFür returns one
 * directly. Lake gauges get fixed texts in place of catchment, position and reference point.
 */
package luwa.marlin.ship_library.view;

import static java.util.Map.entry;
import static luwa.marlin.ship_library.view.TabellenHeaderRenderModel.felder.*;
import static luwa.marlin.ship_library.view.text.helpers.Padding.leftPad;
import static luwa.marlin.wasserstand.WasserstandBezugshuf6he.CentimeterÜberAktuellemPegelnullpunkt;

import java.util.Map;
import java.util.Optional;

import luwa.marlin.ship_library.model.Benutzer;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.Messstelle;
import luwa.marlin.ship_library.model.Organisation;
import luwa.marlin.ship_library.util.Format;
import luwa.marlin.ship_library.view.text.helpers.Padding;
import luwa.marlin.wasserstand.Pegelnullpunkt;
import luwa.marlin.wasserstand.WasserstandBezugshuf6he;

import org.joda.time.DateTime;

/**
 * Datenmodell für den Tabellenkopf und -fuß bzw. für den gesamten oberen und
 * den unteren Bereich bis zum Zeichnen der Diagramme.
 */
public class TabellenHeaderRenderModel {

	/**
	 * Keys of the field map. The constructor puts an entry for each of the 16 constants, so
	 * wertFür finds every key.
	 */
	public enum felder {
		// Großen Text rechts:
		einzugsgebiet,
		nullpunkt,
		einzugsgebiet_einheit,
		nullpunkt_einheit,
		lage,
		lage_einheit,
		lage_bezugspunkt,

		// Linke Spalte:
		pegel,
		teilgebiet,
		gewässer,
		flussgebietseinheit,
		nr,
		datenstand,
		// Unten:
		pegelbetreiber,
		herausgeber,
		quelle,
	}

	/**
	 * Kept apart from the map so that lageFürAusgabe can choose its fixed lake text without
	 * reading the stored values.
	 */
	private boolean istSeepegel;

	private Map<felder, String> model;

	/**
	 * Both the zero point and the data-state date use the configuration's creation date. A missing
	 * user gives an empty organisation text.
	 */
	public TabellenHeaderRenderModel(Jahrbuchseite jahrbuchseite) {
		this(
				jahrbuchseite.messstelle(),
				jahrbuchseite.pegelnullpunktwechsel().nullpunktAm(jahrbuchseite.configuration().erstellungsdatum()),
				jahrbuchseite.configuration().erstellungsdatum(),
				jahrbuchseite.benutzer().map(Benutzer::organisationseinheiten).orElse( ""),
				jahrbuchseite.messstelle().istSeepegel(),
				jahrbuchseite.configuration().wasserstandBezugshöhe()
		);
	}

	/**
	 * Uses the current time as the data state and metres above NN of the gauge zero as the
	 * reference height.
	 */
	public TabellenHeaderRenderModel(Messstelle messstelle, Optional<Pegelnullpunkt> pegelnullpunkt, Benutzer benutzer) {
		this(
				messstelle,
				pegelnullpunkt,
				new DateTime(),
				benutzer.organisationseinheiten(),
				messstelle.istSeepegel(),
				CentimeterÜberAktuellemPegelnullpunkt
		);
	}

	/**
	 * Same as the three-argument form, but the caller chooses the reference height that the
	 * zero-point fields use.
	 */
	public TabellenHeaderRenderModel(Messstelle messstelle, Optional<Pegelnullpunkt> pegelnullpunkt, Benutzer benutzer, WasserstandBezugshuf6he wasserstandBezugshöhe) {
		this(
				messstelle,
				pegelnullpunkt,
				new DateTime(),
				benutzer.organisationseinheiten(),
				messstelle.istSeepegel(),
				wasserstandBezugshöhe
		);
	}

	/**
	 * The map is built with Map.ofEntries, which rejects null values, so site, water body and
	 * position at the water body must not be null. A missing catchment area leaves both value and
	 * unit empty. A missing zero point is formatted from -999.0. The publisher is the text before
	 * the first comma, and "".split(",") still yields one element, so an empty list of units gives
	 * an empty publisher.
	 */
	public TabellenHeaderRenderModel(Messstelle messstelle, Optional<Pegelnullpunkt> pegelNullpunkt, DateTime datum, String organisationseinheiten, boolean istSeepegel, WasserstandBezugshuf6he wasserstandBezugshöhe) {
		this.istSeepegel = istSeepegel;
		Double fläche = messstelle.flächeEinzugsgebietInQuadratkilometer();

		this.model = Map.ofEntries(
				entry(einzugsgebiet, messstelle.istSeepegel() ? "Seepegel" : null != fläche ? Format.formatDrainageBasinSize(fläche) : ""),
				entry(einzugsgebiet_einheit, messstelle.istSeepegel() ? "" : null != fläche ? "km²" : ""),
				entry(nullpunkt, wasserstandBezugshöhe == WasserstandBezugshuf6he.CentimeterÜberAktuellemPegelnullpunkt
						? Format.formatZeroPoint(pegelNullpunkt.map(Pegelnullpunkt::überNN).orElse(-999.0))
						: Format.formatZeroPoint(pegelNullpunkt.flatMap(Pegelnullpunkt::mÜberNHNInHS170).orElse(-999.0))
				),
				entry(nullpunkt_einheit, wasserstandBezugshöhe == WasserstandBezugshuf6he.CentimeterÜberAktuellemPegelnullpunkt
						? "m  " + pegelNullpunkt.map(Pegelnullpunkt::höhensystem).orElse("Kein System gefunden!")
						: "m  DHHN2016 (HS170)"
				),
				entry(lage, messstelle.istSeepegel() ? "See" : Padding.kmFormat.format(messstelle.entfernungZurMündung())),
				entry(lage_einheit, messstelle.istSeepegel() ? "" : "km "),
				entry(lage_bezugspunkt, messstelle.istSeepegel() ? "" : positionDescription(messstelle.gewässer()) + messstelle.lageAmGewässer()),
				entry(nr, Long.toString(messstelle.nummer())),
				entry(datenstand, Format.formatDay(datum)),
				entry(pegel, messstelle.standort()),
				entry(gewässer, messstelle.gewässer()),
				entry(teilgebiet, fehlerzeichenFallsNull(messstelle.bearbeitungsgebiet())),
				entry(flussgebietseinheit, fehlerzeichenFallsNull(messstelle.flussgebiet())),
				entry(pegelbetreiber, fehlerzeichenFallsNull(messstelle.betreiber())),
				entry(herausgeber, organisationseinheiten.split(",")[0]),  // Takes only the first entry before any comma as a publisher
				entry(quelle, Organisation.kurzname())
		);
	}

	/**
	 * Used for optional gauge attributes, so that a missing value shows as "-" and never reaches
	 * Map.ofEntries as null.
	 */
	private String fehlerzeichenFallsNull(Object s) {
		return ( s == null) ? "-" : s.toString();
	}

	public boolean istSeepegel() {
		return istSeepegel;
	}

	/**
	 * Default width of 12 for the catchment value before its unit.
	 */
	public String einzugsgebietFürAusgabe() {
		return einzugsgebietFürAusgabe(12);
	}

	public String einzugsgebietFürAusgabe(int align) {
		return leftPad(wertFür(einzugsgebiet), align)
				+ " " + wertFür(einzugsgebiet_einheit);
	}


	public String nullpunktFürAusgabe() {
		return nullpunktFürAusgabe(12);
	}

	/**
	 * The width given to leftPad is reduced by the length of "NN + ", which is 5 characters, so
	 * align 12 leaves 7 for the value.
	 */
	public String nullpunktFürAusgabe(int align) {
		return "NN + " + leftPad(wertFür(nullpunkt), align - "NN + ".length())
				+ " " + wertFür(nullpunkt_einheit);
	}

	public String lageFürAusgabe() {
		return lageFürAusgabe(12);
	}

	public String lageFürAusgabe(int align) {
		// A lake gauge returns the fixed word whatever align is, because its position fields hold
		// only "See" or empty text.
		if (istSeepegel()) return "Seepegel";

		return leftPad(wertFür(lage), align)
				+ " " + wertFür(lage_einheit)
				+ " " + wertFür(lage_bezugspunkt);
	}

	/**
	 * Liefert den Wert eines Feldes direkt.
	 */
	public String wertFür(felder feld) {
		return model.get(feld);
	}

	/**
	 * Only "Rhein", in any letter case, gets the bridge reference. The result ends in ", " because
	 * the position at the water body is appended directly after it.
	 */
	private static String positionDescription(String bodyOfWater) {
		if ("Rhein".equalsIgnoreCase(bodyOfWater)) {
			return "unterhalb der Rheinbrücke Konstanz, ";
		}
		return "oberhalb der Mündung, ";
	}

}
