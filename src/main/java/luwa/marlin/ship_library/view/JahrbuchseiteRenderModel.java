/*
 * Prepares everything needed to display one year-book page from a Jahrbuchseite. The constructor
 * builds the duration-table, extremes and main-value models with one shared
 * FestgelegterFormatierer, plus the header/footer and daily-value models. It also assembles the
 * remarks text once from the page data. Accessors return these prebuilt objects, while unit,
 * letter and DGJ heading are derived from the configuration on each call.
 */
package luwa.marlin.ship_library.view;

import java.util.ArrayList;
import java.util.List;

import luwa.marlin.ship_library.model.JahrbuchModus;
import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.util.Format;
import luwa.marlin.ship_library.view.pdf.helpers.FestgelegterFormatierer;
import luwa.marlin.ship_library.view.pdf.helpers.WertFormatierer;

import org.joda.time.DateTime;

/**
 * Enthält alle Daten zur Anzeige einer Jahrbuchseite.
 */
public class JahrbuchseiteRenderModel {

	private final TageswerteRenderModel tageswerteRenderModel;
	private final HauptwerteRenderModel hauptwerteRenderModel;
	private final ExtremwerteRenderModel extremwerteRenderModel;
	private final DauertabelleRenderModel dauertabelleRenderModel;
	private final TabellenHeaderRenderModel headerUndFooterModel;
	private final String bemerkungen;
	private final boolean abflussspendeAngeben;
	private final JahrbuchseitenConfiguration configuration;

	public boolean abflussspendeAngeben() {
		return abflussspendeAngeben;
	}

	/**
	 * One formatter instance is shared by the duration table, extremes and main values, so all
	 * three format values with the same reference height and parameter.
	 */
	public JahrbuchseiteRenderModel(Jahrbuchseite data) {

		// Die Datenmodelle für die Seite erstellen
		FestgelegterFormatierer wertFormatierer = new FestgelegterFormatierer("-"
				, data.configuration().wasserstandBezugshöhe()
				, data.configuration().abflussOderWasserstand()
				,false
		);

		dauertabelleRenderModel = new DauertabelleRenderModel(data, wertFormatierer);
		extremwerteRenderModel = new ExtremwerteRenderModel(data, wertFormatierer);
		hauptwerteRenderModel = new HauptwerteRenderModel(data, wertFormatierer);
		headerUndFooterModel = new TabellenHeaderRenderModel(data);

		tageswerteRenderModel = new TageswerteRenderModel(data);

		this.abflussspendeAngeben = data.abflussspendeBerechnen();
		// The configuration has to be stored before compileBemerkungen runs, because that method
		// reads this.configuration for the end of the time span.
		this.configuration = data.configuration();

		// Runs last because it needs the finished main-values model for the HH and NN text.
		this.bemerkungen = compileBemerkungen(data, hauptwerteRenderModel);
	}


	public DauertabelleRenderModel dauertabelle() {
		return dauertabelleRenderModel;
	}

	public ExtremwerteRenderModel extremwerte() {
		return extremwerteRenderModel;
	}

	public HauptwerteRenderModel hauptwerte() {
		return hauptwerteRenderModel;
	}

	public JahrbuchseitenConfiguration configuration() {
		return configuration;
	}

	public TabellenHeaderRenderModel headerUndFooterModel() {
		return headerUndFooterModel;
	}

	/**
	 * Anzahl der hydrologischen Jahre der betrachteten Zeitreihe.
	 */
	public String anzahlJahreZeitreihe() {
		// Counts the years of the configuration's hydrological year range and returns the number
		// as text.
		return Integer.toString(configuration.hydrologicalYearsRange().numberOfYears());
	}

	/**
	 * Q gives "m³/s". W depends on the reference height: centimetres above the current gauge zero
	 * give "cm", metres above NHN in HS170 give "NHN+m (HS170)", and any other reference height
	 * throws IllegalArgumentException.
	 */
	public String einheit() {
		return switch (configuration.abflussOderWasserstand()) {
			case Q -> "m³/s";
			case W -> switch (configuration.wasserstandBezugshöhe()) {
				case CentimeterÜberAktuellemPegelnullpunkt -> "cm";
				case MeterÜberNHNnachHS170 -> "NHN+m (HS170)";
				default -> throw new IllegalArgumentException(configuration.wasserstandBezugshöhe().toString());
			};
			default -> throw new IllegalStateException("Unexpected value: " + configuration.abflussOderWasserstand());
		};
	}

	public String buchstabe() {
		return switch (configuration.abflussOderWasserstand()) {
			case Q -> "Q";
			case W -> "W";
			default -> throw new IllegalStateException("Unexpected value: " + configuration.abflussOderWasserstand());
		};
	}

	public String überschriftLinksObenDGJ() {
		return switch (configuration.abflussOderWasserstand()) {
			case Q -> "DGJ - Abflüsse";
			case W -> "DGJ - Wasserstände";
			default -> throw new IllegalStateException("Unexpected value: " + configuration.abflussOderWasserstand());
		};
	}

	public String bemerkungen() {
		return bemerkungen;
	}

	/**
	 * Lines are added in a fixed order: general remark, outage-years comment, zero-point-change
	 * comment, and the HH/NN line. Null or empty texts are dropped, and the rest are joined with
	 * line breaks.
	 */
	private String compileBemerkungen(Jahrbuchseite data, HauptwerteRenderModel hauptwerte) {
		List<String> lines = new ArrayList<>();

		String outageYearsComment;
		// In nachRichtlinie mode the outage years use comment(), and in every other mode they use
		// commentAnalog().
		if ( data.configuration().modus().equals(JahrbuchModus.nachRichtlinie)) {
			outageYearsComment = data.outageYears().comment();
		} else {
			outageYearsComment = data.outageYears().commentAnalog();
		}

		String zeroPointChangesComment = data.zeroPointChanges().comment();
		// This line is built by concatenation and is therefore never empty. It spans from the
		// first record to the latest point the configuration considers.
		String HHundNN = hauptwerte.HH() + ";   " + hauptwerte.NN() + "  (Zeitreihe von " + formatiertesDatum(data.anfangDerAufzeichnungen()) + " bis " + formatiertesDatum(configuration.spätesterBetrachteterZeitpunkt()) + ")";

		addIfNotEmpty(lines, data.allgemeineBemerkung());
		addIfNotEmpty(lines, outageYearsComment);
		addIfNotEmpty(lines, zeroPointChangesComment);
		addIfNotEmpty(lines, HHundNN);

		return Format.join(lines, "\n");
	}

	/**
	 * Formats any date through a fresh WertFormatierer, and is used both for the start of records
	 * and for the end of the time span.
	 */
	private String formatiertesDatum(DateTime anfangDerAufzeichnungen) {
		return new WertFormatierer("").datum(anfangDerAufzeichnungen);
	}

	private void addIfNotEmpty(List<String> lines, String outageYearsComment) {
		if (isNotEmpty(outageYearsComment)) {
			lines.add(outageYearsComment);
		}
	}

	/**
	 * Only null and the zero-length string count as empty, so a text of blanks is still added.
	 */
	private static boolean isNotEmpty(final String text) {
		return (null != text) && (text.length() != 0);
	}

	public TageswerteRenderModel tageswerte() {
		return tageswerteRenderModel;
	}


}
