/*
 * Turns the page year's daily means into fixed text rows. The values are first indexed by calendar
 * day. Then twelve month starts are derived from the start of the hydrological-year interval. From
 * these come 31 day rows and finally the N, M and H rows per month through statistik. A day that
 * does not exist in a month is blank. A day that exists but has no value gets the formatter's "-".
 */
package luwa.marlin.ship_library.view;

import static java.util.stream.Collectors.toMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.JahrbuchseitenConfiguration;
import luwa.marlin.ship_library.model.Tagesmittelwerte;
import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.view.pdf.helpers.FestgelegterFormatierer;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

/**
 * The daily means of the page year as rows: a header, the days 1 to 31 with a column for each
 * month from November to October, then each month's N, M and H.
 */
public class TageswerteRenderModel {
	/**
	 * Thirteen labels: "Tag", then months that must follow the order of monatsanfänge, which
	 * begins at the hydrological year's interval start.
	 */
	private static final List<String> kopf = List.of("Tag", "Nov", "Dez", "Jan", "Feb", "Mär", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt");

	private final List<List<String>> zeilen = new ArrayList<>();

	public TageswerteRenderModel(Jahrbuchseite data) {
		JahrbuchseitenConfiguration config = data.configuration();
		FestgelegterFormatierer formatierer = new FestgelegterFormatierer("-", config.wasserstandBezugshöhe(), config.abflussOderWasserstand(), false);
		Tagesmittelwerte werte = data.jahreswerte();
		// Collectors.toMap throws IllegalStateException if two daily means fall on the same
		// calendar day.
		Map<LocalDate, Double> nachTag = werte.werte().stream().collect(toMap(wert -> wert.timestamp().toLocalDate(), Tagesmittelwert::value));
		List<DateTime> monatsanfänge = new ArrayList<>();
		for (int monat = 0; monat < 12; monat++) {
			// An interval starting on 1 November gives 1 Nov, 1 Dec and so on up to 1 Oct.
			monatsanfänge.add(config.abflussjahr().interval().getStart().plusMonths(monat));
		}

		zeilen.add(kopf);
		for (int tag = 1; tag <= 31; tag++) {
			List<String> zeile = new ArrayList<>(List.of(Integer.toString(tag)));
			for (DateTime anfang : monatsanfänge) {
				// Day 30 in February is blank, because the month's maximum is 28 or 29. A missing
				// value becomes Optional.empty and so is formatted as "-".
				zeile.add(tag > anfang.dayOfMonth().getMaximumValue() ? ""
						: formatierer.wert(Optional.ofNullable(nachTag.get(anfang.toLocalDate().withDayOfMonth(tag)))));
			}
			zeilen.add(zeile);
		}
		// Each month covers the span from its start up to the next month's start; a Joda Interval
		// excludes its end.
		List<Tagesmittelwerte> monate = monatsanfänge.stream().map(anfang -> werte.im(new Interval(anfang, anfang.plusMonths(1)))).toList();
		zeilen.add(statistik("N", monate, monat -> monat.minimum().map(Tagesmittelwert::value), formatierer));
		// The mean is boxed into an Optional<Double> so all three rows fit statistik's signature.
		zeilen.add(statistik("M", monate, monat -> monat.mittelwert().stream().boxed().findFirst(), formatierer));
		zeilen.add(statistik("H", monate, monat -> monat.maximum().map(Tagesmittelwert::value), formatierer));
	}

	private static List<String> statistik(String name, List<Tagesmittelwerte> monate, Function<Tagesmittelwerte, Optional<Double>> wert,
			FestgelegterFormatierer formatierer) {
		List<String> zeile = new ArrayList<>(List.of(name));
		monate.forEach(monat -> zeile.add(formatierer.wert(wert.apply(monat))));
		return zeile;
	}

	public List<List<String>> zeilen() {
		return zeilen;
	}
}
