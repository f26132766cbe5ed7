/*
 * Produces a one-page A4 PDF with a single paragraph that explains why the yearbook page could not
 * be made. The text is fixed in the constructor: the exception's message, plus a German note about
 * the HS170 gauge zero when nhn is true.
 */
package luwa.marlin.ship_library.view.text;

import java.io.OutputStream;

import luwa.marlin.ship_library.util.UnzureichendeDatenlage;
import luwa.marlin.web.OutputView;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

/**
 * A PDF page that says why the yearbook page could not be made.
 */
public class PDFErrorPage implements OutputView {
	private final String meldung;

	public PDFErrorPage(UnzureichendeDatenlage ursache, boolean nhn) {
		// A null exception message is concatenated as the text "null".
		this.meldung = ursache.getMessage()
				+ (nhn ? "\nDie Umrechnung in NHN (HS170) braucht einen Pegelnullpunkt mit einer Höhe im HS170." : "");
	}

	@Override
	public String contentType() {
		return "application/pdf";
	}

	@Override
	public String charset() {
		return "UTF-8";
	}

	@Override
	public String name() {
		return "Fehlerseite";
	}

	@Override
	public void writeTo(OutputStream out) {
		Document document = new Document(PageSize.A4);
		// The writer is bound before open() so the paragraph reaches out; close() finishes the
		// file.
		PdfWriter.getInstance(document, out);
		document.open();
		document.add(new Paragraph(meldung));
		document.close();
	}
}
