/*
 * Runs all repository queries for one station and parameter inside the constructor, so the getters
 * only return stored fields and the repository is not kept. The record, outage years included,
 * serves jahreswerte and the all-time extremes of Hauptwerte. The series over the configured year
 * range, outage years removed, feeds the yearly statistics. Both lists pass through the same
 * transformation and day order.
 */
package luwa.marlin.ship_library.model;

import java.util.Comparator;

import luwa.marlin.ship_library.model.value.NHNTransformationOfTimestampedValues;
import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.model.year.Ausfalljahre;
import luwa.marlin.ship_library.repository.DatenRepository;
import luwa.marlin.ship_library.util.UnzureichendeDatenlage;
import luwa.marlin.wasserstand.WasserstandBezugshuf6he;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Loads the daily means of one station and parameter: the series (outage years left out) and the
 * whole record up to the latest point considered, both in the configured reference height.
 */
public class DatenFufcrJahrbuchseite {
	private final JahrbuchseitenConfiguration configuration;
	private final Ausfalljahre ausfalljahre;
	private final Pegelnullpunktwechsel pegelnullpunktwechsel;
	private final DateTime anfangDerAufzeichnungen;
	private final Tagesmittelwerte aufzeichnung;
	private final Hauptwerte hauptwerte;

	public DatenFufcrJahrbuchseite(JahrbuchseitenConfiguration configuration, DatenRepository repository) throws Exception {
		this.configuration = configuration;
		long nummer = configuration.messstellenNummer();
		Parameter parameter = configuration.parameter();
		Interval reihe = configuration.hydrologicalYearsRange().interval();

		ausfalljahre = repository.ausfalljahre(nummer, parameter, reihe);
		// Built before the transformation, whose method reference reads these gauge zeros for
		// every value.
		pegelnullpunktwechsel = new Pegelnullpunktwechsel(repository.pegelnullpunkte(nummer));
		anfangDerAufzeichnungen = repository.anfangDerAufzeichnungen(nummer, parameter);

		// Only water levels on a page in HS170 heights are converted, each with the gauge zero of
		// its own day. Discharge and cm pages use keine and keep the stored values.
		NHNTransformationOfTimestampedValues transformation =
				parameter == Parameter.w && configuration.wasserstandBezugshöhe() == WasserstandBezugshuf6he.MeterÜberNHNnachHS170
						? new NHNTransformationOfTimestampedValues(pegelnullpunktwechsel::nullpunktAm)
						: NHNTransformationOfTimestampedValues.keine;
		Comparator<Tagesmittelwert> nachTag = Comparator.comparing(Tagesmittelwert::timestamp);
		// Runs from the first stored day to the latest considered time, with the end itself
		// excluded.
		Interval aufzeichnungszeitraum = new Interval(anfangDerAufzeichnungen, configuration.spätesterBetrachteterZeitpunkt());

		// Ausfalljahre.keine keeps the outage years, and -Double.MAX_VALUE lets the threshold
		// filter pass negative values too.
		aufzeichnung = repository.tagesmittelwerte(nummer, parameter, aufzeichnungszeitraum, Ausfalljahre.keine, -Double.MAX_VALUE, transformation, nachTag);
		hauptwerte = new Hauptwerte(
				repository.tagesmittelwerte(nummer, parameter, reihe, ausfalljahre, -Double.MAX_VALUE, transformation, nachTag),
				aufzeichnung);
	}

	public JahrbuchseitenConfiguration configuration() {
		return configuration;
	}

	public Hauptwerte hauptwerte() {
		return hauptwerte;
	}

	public Ausfalljahre outageYears() {
		return ausfalljahre;
	}

	public Pegelnullpunktwechsel pegelnullpunktwechsel() {
		return pegelnullpunktwechsel;
	}

	public Pegelnullpunktwechsel zeroPointChanges() {
		return pegelnullpunktwechsel;
	}

	public DateTime anfangDerAufzeichnungen() {
		return anfangDerAufzeichnungen;
	}

	/** The daily means of the page's hydrological year; none throws UnzureichendeDatenlage. */
	public Tagesmittelwerte jahreswerte() {
		// Cut from the record rather than the series, so an outage year still has a page. A year
		// outside the record period comes out empty and throws below.
		Tagesmittelwerte werte = aufzeichnung.im(configuration.abflussjahr().interval());
		if (werte.isEmpty()) {
			throw new UnzureichendeDatenlage(
					"Für das Abflussjahr " + configuration.jahr() + " liegen an der Messstelle "
							+ configuration.messstellenNummer() + " keine Tagesmittelwerte vor.");
		}
		return werte;
	}
}
