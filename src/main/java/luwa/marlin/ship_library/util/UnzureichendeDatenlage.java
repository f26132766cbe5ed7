package luwa.marlin.ship_library.util;

/**
 * Thrown when the data do not suffice to build a page, e.g. a page year without daily means.
 */
public class UnzureichendeDatenlage extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it; PDFErrorPage shows its message.
	 */
	public UnzureichendeDatenlage(String meldung) {
		super(meldung);
	}
}
