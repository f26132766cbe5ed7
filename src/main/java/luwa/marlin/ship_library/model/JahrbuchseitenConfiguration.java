/*
 * Holds the fixed settings for one yearbook page: the station number, the start and end year of
 * the series, the year shown, the mode, discharge or water level, an optional user and the
 * water-level reference height. Every constructor delegates down to the eight-argument one, which
 * stores the fields. The shorter constructors supply defaults: the shown year is the series end
 * year, the mode is nachRichtlinie and the reference height is the current gauge zero. The
 * accessors derive year objects, year ranges, the unit and the latest considered instant from
 * these fields.
 */
package luwa.marlin.ship_library.model;

import java.util.Optional;

import luwa.marlin.ship_library.model.year.Abflussjahr;
import luwa.marlin.ship_library.model.year.Abflussjahresreihe;
import luwa.marlin.ship_library.model.year.CalendarYearsRange;
import luwa.marlin.ship_library.model.year.ErweitertesJahr;
import luwa.marlin.ship_library.model.year.Kalenderjahr;
import luwa.marlin.wasserstand.WasserstandBezugshuf6he;

import org.joda.time.DateTime;

public class JahrbuchseitenConfiguration {
	/**
	 * Set from the clock when the object is constructed, so it records the creation time of this
	 * configuration, not the time of the data.
	 */
	private final DateTime erstellungsdatum = new DateTime();
	private final long messstellenNummer;
	private final int anfangsjahrZeitreihe;
	private final int endjahrZeitreihe;
	private final Optional<Long> userId;
	private final JahrbuchModus modus;
	private final AbflussOderWasserstand QoderW;
	private final int jahr;
	private final WasserstandBezugshuf6he wasserstandBezugshöhe;
	
	
	/**
	 * Used when the caller chooses the mode and possibly the year. Only the reference height is
	 * filled in, with the current gauge zero.
	 */
	public JahrbuchseitenConfiguration(
			long messstellenNummer,
			Optional<Long> benutzerId,
			int vonJahr,
			int bisJahr,
			AbflussOderWasserstand abflussOderWasserstand,
			JahrbuchModus modus,
			Optional<Integer> jahr) {
		this(
			messstellenNummer,
			benutzerId,
			vonJahr,
			bisJahr,
			abflussOderWasserstand,
			modus,
			jahr,
			WasserstandBezugshuf6he.CentimeterÜberAktuellemPegelnullpunkt);
	}

	
public AbflussOderWasserstand abflussOderWasserstand() {
	return QoderW;
}
	
public long messstellenNummer() {
	return messstellenNummer;
}


public int anfangsjahrZeitreihe() {
	return anfangsjahrZeitreihe;
}


public int endjahrZeitreihe() {
	return endjahrZeitreihe;
}


public Parameter parameter() {
	return abflussOderWasserstand().toParameter();
}


/**
 * For Q the unit is fixed. For W it comes from the enum and depends on the stored reference
 * height. Any further enum constant reaches the default branch and throws.
 */
public String einheit() {
	switch (QoderW) {
	case Q:
		return "m³/s";
	case W:
		return abflussOderWasserstand().einheitKurz(wasserstandBezugshöhe);
	default:
		throw new IllegalArgumentException(QoderW.toString());
	}
}


public JahrbuchseitenConfiguration(
						long messstellenNummer,
						Optional<Long> userId,
						int anfangsjahrZeitreihe,
						int endjahrZeitreihe,
						AbflussOderWasserstand QoderW) {
	// Passes the end year as the shown year, so a series from 1990 to 2020 yields jahr 2020.
	this(messstellenNummer, userId, anfangsjahrZeitreihe, endjahrZeitreihe, QoderW, endjahrZeitreihe);
}


public JahrbuchseitenConfiguration(
		long messstellenNummer,
		Optional<Long> userId,
		int anfangsjahrZeitreihe,
		int endjahrZeitreihe,
		AbflussOderWasserstand QoderW,
		int jahr) {
	this(messstellenNummer, userId, anfangsjahrZeitreihe, endjahrZeitreihe, QoderW, JahrbuchModus.nachRichtlinie, Optional.of(jahr));
}	


public JahrbuchseitenConfiguration(
		long messstellenNummer,
		Optional<Long> userId,
		int anfangsjahrZeitreihe,
		int endjahrZeitreihe,
		AbflussOderWasserstand QoderW,
		JahrbuchModus modus,
		Optional<Integer> jahr,
		WasserstandBezugshuf6he wasserstandBezugshöhe) {
	this.messstellenNummer = messstellenNummer;
	this.anfangsjahrZeitreihe = anfangsjahrZeitreihe;
	this.endjahrZeitreihe = endjahrZeitreihe;
	this.QoderW = QoderW;
	this.modus = modus;
	// An empty year falls back to the series end. For example, a range from 1990 to 2020 with
	// Optional.empty() stores 2020.
	this.jahr = jahr.orElse(endjahrZeitreihe);
	this.userId = userId;
	this.wasserstandBezugshöhe = wasserstandBezugshöhe;
}

public int jahr() {
	return jahr;
}

public Abflussjahr abflussjahr() {
	return new Abflussjahr(jahr());
}

public Kalenderjahr kalenderjahr() {
	return new Kalenderjahr(jahr());
}

public ErweitertesJahr erweitertesJahr() {
	return new ErweitertesJahr(jahr());
}

public Abflussjahresreihe hydrologicalYearsRange() {
	return new Abflussjahresreihe(anfangsjahrZeitreihe, endjahrZeitreihe);
}

public CalendarYearsRange calendarYearsRange() {
	return new CalendarYearsRange(anfangsjahrZeitreihe, endjahrZeitreihe);
}

/**
 * Uses whichever is later, the shown year or the series end year. For example, jahr 2021 with an
 * end year of 2020 takes 2021, and jahr 2015 with the same end year takes 2020. The result is the
 * end of the end month of that Kalenderjahr.
 */
public DateTime spätesterBetrachteterZeitpunkt() {
	if (jahr >= endjahrZeitreihe) {
		return new Kalenderjahr(jahr).endmonat().endOfMonth();
	}
	else {
		return new Kalenderjahr(endjahrZeitreihe).endmonat().endOfMonth();
	}
}

public JahrbuchModus modus() {
	return modus;
}

public Optional<Long> userId() {
	return userId;
}

public DateTime erstellungsdatum() {
	return erstellungsdatum;
}

public WasserstandBezugshuf6he wasserstandBezugshöhe() {
	return wasserstandBezugshöhe;
}
}
