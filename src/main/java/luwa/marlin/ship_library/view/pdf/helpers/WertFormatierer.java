package luwa.marlin.ship_library.view.pdf.helpers;

import luwa.marlin.ship_library.util.Format;

import org.joda.time.DateTime;

/**
 * Formats values for output; fehlzeichen stands where a value is missing.
 */
public class WertFormatierer {
	protected final String fehlzeichen;

	public WertFormatierer(String fehlzeichen) {
		this.fehlzeichen = fehlzeichen;
	}

	public String datum(DateTime tag) {
		// A missing day gives fehlzeichen instead of the exception formatDay would throw.
		return tag == null ? fehlzeichen : Format.formatDay(tag);
	}
}
