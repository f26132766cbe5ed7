package luwa.marlin.ship_library.view;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import luwa.marlin.ship_library.model.Jahrbuchseite;
import luwa.marlin.ship_library.model.value.Tagesmittelwert;
import luwa.marlin.ship_library.view.pdf.helpers.FestgelegterFormatierer;

/**
 * The values of the page year reached or exceeded on the given numbers of days.
 */
public class DauertabelleRenderModel {
	/**
	 * Day counts across a year; 365 is the last, so in a 366-day year the lowest value is not
	 * shown.
	 */
	private static final int[] tage = { 1, 7, 30, 60, 91, 122, 152, 183, 213, 244, 274, 305, 335, 365 };

	private final Map<Integer, String> werte = new LinkedHashMap<>();

	public DauertabelleRenderModel(Jahrbuchseite data, FestgelegterFormatierer formatierer) {
		// Sorted high to low, the value at index n-1 is reached or exceeded on at least n days;
		// with fewer than n values the entry is "-". The LinkedHashMap keeps the order of tage.
		List<Double> absteigend = data.jahreswerte().werte().stream().map(Tagesmittelwert::value).sorted(Comparator.reverseOrder()).toList();
		for (int anzahl : tage) {
			werte.put(anzahl, anzahl <= absteigend.size() ? formatierer.wert(absteigend.get(anzahl - 1)) : "-");
		}
	}

	/** Number of days to the value reached or exceeded on as many days. */
	public Map<Integer, String> werte() {
		return werte;
	}
}
