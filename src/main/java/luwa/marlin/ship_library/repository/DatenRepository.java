/*
 * Declares the data access that the yearbook code depends on. Almost every query takes a station
 * number, and many also take a Parameter and a time Interval. The series queries that take an
 * NHNTransformationOfTimestampedValues and a korrekturBetrag hand both to the implementation. The
 * _redundanz variants query a second system. The interface extends PegelnullpunkRepository and
 * hands out the overview queries through übersicht(). Most methods declare throws Exception, so
 * callers must handle checked failures. The few that declare nothing cannot throw checked
 * exceptions from an implementation.
 */
package luwa.marlin.ship_library.repository;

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
import luwa.marlin.ship_library.model.year.Ausfalljahre;
import luwa.marlin.ship_library.model.year.Jue4hrlichkeiten;
import luwa.marlin.wasserstand.PegelnullpunkRepository;
import luwa.marlin.wasserstand.Pegelnullpunkt;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public interface DatenRepository extends PegelnullpunkRepository {

	/**
	 * Looks up the station master data that Messstelle holds.
	 */
	Messstelle messstelle(long messstellenNummer) throws Exception;
	
	// no NHN transformation
	Ausfalljahre ausfalljahre(long messstellenNummer, Parameter parameter, Interval zeitraum) throws Exception;
	
	/**
	 * Takes no time range, unlike most series queries here.
	 */
	List<TimestampedValue> lücken(long messstellenNummer, Parameter param) throws Exception;	
	
	Interval datenbestand(long messstellenNummer, Parameter param) throws Exception;

	/**
	 * This is the fullest form with a comparator but without an NHN transformation. The overloads
	 * below drop the range, the threshold or the comparator in turn. What value an implementation
	 * uses for an omitted argument is decided by that implementation.
	 */
	Tagesmittelwerte tagesmittelwerte(
			long messstellenNummer,
			Parameter parameter,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double schwelle,
			Comparator<Tagesmittelwert> vergleicher) throws Exception;
	
	/**
	 * The only tagesmittelwerte overload that takes both a threshold and an NHN transformation.
	 */
	Tagesmittelwerte tagesmittelwerte(
			long messstellenNummer,
			Parameter parameter,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double schwelle,
			NHNTransformationOfTimestampedValues nhnTransformation,
			Comparator<Tagesmittelwert> vergleicher) throws Exception;

	Tagesmittelwerte tagesmittelwerte(
			long messstellenNummer,
			Parameter parameter,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double schwelle) throws Exception;
	
	Tagesmittelwerte tagesmittelwerte(
			long messstellenNummer,
			Parameter parameter,
			Ausfalljahre ausfalljahre) throws Exception;
	
	Tagesmittelwerte tagesmittelwerte(
			long messstellenNummer,
			Parameter parameter,
			Ausfalljahre ausfalljahre,
			Comparator<Tagesmittelwert> vergleicher) throws Exception;

	/**
	 * The correction amount is passed as a plain double next to the transformation. Passing 0
	 * leaves the choice of whether to correct to the implementation.
	 */
	List<TimestampedValue> stunden15MinutenMittelwerte(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;

	Stundenmittelwerte stundenmittelwerte(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation) throws Exception;

	Tageshuf6chstwerte tageshöchstwerte(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation) throws Exception;

	Scheitelwerte scheitelwerte(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;
	
	/**
	 * This short form has no range, no correction and no transformation, like the three-argument
	 * tagesmittelwerte.
	 */
	Scheitelwerte scheitelwerte(
			long messstellenNummer,
			Parameter p,
			Ausfalljahre ausfalljahre
			) throws Exception;

	
	/**
	 * Takes the same arguments as scheitelwerte and returns the same type, so callers tell the two
	 * apart only by which method they call.
	 */
	Scheitelwerte scheitelwertLücken(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;
	
	/**
	 * None of the _redundanz queries takes a korrekturBetrag, unlike their main-system
	 * counterparts.
	 */
	List<TimestampedValue> stunden15MinutenMittelwerte_redundanz(
			long messstellenNummer, Parameter p,
			Interval zeitraum,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;

	Tagesmittelwerte tagesmittelwerte_redundanz(
			long messstellenNummer,
			Parameter parameter,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			NHNTransformationOfTimestampedValues nhnTransformation) throws Exception;

	Tageshuf6chstwerte tageshöchstwerte_redundanz(
			long messstellenNummer,
			Parameter p,
			Interval zeitraum,
			Ausfalljahre ausfalljahre,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;

	/**
	 * Has the same signature as the redundancy variant below, so the two can be swapped to switch
	 * between the main and the redundancy system.
	 */
	List<TimestampedValue> werteUnbearbeitetHauptsystem(
			long messstellenNummer,
			Parameter parameter,
			Interval zeitraum,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;

	List<TimestampedValue> werteUnbearbeitetRedundanzsystem(
			long messstellenNummer, Parameter parameter,
			Interval zeitraum,
			double korrekturBetrag,
			NHNTransformationOfTimestampedValues nhnTransformation
			) throws Exception;

	/**
	 * Takes no Parameter and declares no checked exception.
	 */
	List<TimestampedValue> werteFehlendeAbflüsse(long messstellenNummer, Interval zeitraum);

	HandUndSystemWerte handUndSystemWerte(long messstellenNummer, Parameter parameter, Interval zeitraum) throws Exception;
	

	HandUndSystemWerte handUndSystemWerte_redundanz(long messstellenNummer, Parameter parameter, Interval zeitraum) throws Exception;

	GeprufcfteZeitbereiche geprüfteZeitbereiche(long messstellenNummer, Parameter parameter, Interval zeitraum) throws Exception;

	/**
	 * Redeclared from PegelnullpunkRepository so that DatenRepository users see it directly. It
	 * still declares throws Exception.
	 */
	@Override
	List<Pegelnullpunkt> pegelnullpunkte(long messstellenNummer) throws Exception;
	
	List<Abflussnullpunkt> abflussnullpunkte(long messstellenNummer) throws Exception;

	// no NHN transformation
	ZeitbereicheMitErgue4nztenWerten bearbeiteteZeitbereiche(long messstellenNummer, Parameter parameter, Interval zeitraum) throws Exception;



	List<Verkettung> verkettungen(long messstellenNummer) throws Exception;

	Abflusskurve abflusskurve(long messstellenNummer) throws Exception;

	// no NHN transformation
	List<Kurvengufcltigkeit> kurvengültigkeitenFürMessstelle(long messstellenNummer) throws Exception;
	
	// no NHN transformation
	Optional<Kurvengufcltigkeit> letzteGültigkeitVon(long messstellenNummer) throws Exception;
	
	// no NHN transformation
	DateTime anfangDerAufzeichnungen(long messstellenNummer, Parameter parameter) throws Exception;

	// no NHN transformation
	Benutzer benutzer(long benutzerId) throws Exception;

	boolean abflussspendeRechnen(long messstellenNummer) throws Exception;

	// no NHN transformation
	List<Abflussmessung> abflussmessungen(long messstellenNummer) throws Exception;
	Jue4hrlichkeiten jährlichkeiten(long messstellenNummer) throws Exception;


	// no NHN transformation
	Optional<Long> aktuelleAbflusskurveId(long messstellenNummer) throws Exception;


	// no NHN transformation
	WQPaar HW_HQ(long messstellenNummer, Interval zeitraum) throws Exception;
	List<Aufluf6sungsZeitbereich> auflösungen(long messstellenNummer) throws Exception;
	Notizen notizen(long messstellenNummer, Interval zeitraum) throws Exception;
	
	
	/**
	 * The extra series is selected by the free-text bezeichnung in addition to the station and the
	 * parameter.
	 */
	List<TimestampedValue> weitereGanglinie(
			long messstellenNummer,
			Parameter p,
			String bezeichnung,
			Interval zeitraum,
			NHNTransformationOfTimestampedValues nhnTransformation) throws Exception;

	/**
	 * Takes no station, so the text is the same for every page.
	 */
	String allgemeineBemerkungDGJ();

	List<Bemerkungstext> bemerkungstexte(long messstellenNummer, Parameter parameter, Interval zeitraum);

	List<Datenprufcfung> datenprüfungen(long messstellenNummer, DatenprufcfungTyp typ, Interval zeitraum);
	
	/**
	 * The only query over several stations. The int argument limits the search by years.
	 */
	AnzahlAbflussmessungen abflussmessungenStatistik(List<Long> messstellenNummern, int autoSearchYearLimit);
	
	/**
	 * Returns the separate repository for the overview queries and declares no checked exception.
	 */
	udcbersichtsRepository übersicht();
}
