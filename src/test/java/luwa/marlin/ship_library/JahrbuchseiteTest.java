/*
 * Requests the yearbook page endpoint and checks the PDF it returns. The PDF must have exactly one
 * page, and its extracted text, with whitespace runs collapsed, must contain the expected phrases.
 */
package luwa.marlin.ship_library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class JahrbuchseiteTest {

	private static String text(String abfrage) throws Exception {
		var antwort = Testumgebung.get("/jahrbuchseite?" + abfrage);
		assertEquals("application/pdf; charset=UTF-8", antwort.headers().firstValue("Content-Type").orElseThrow());
		PdfReader pdf = new PdfReader(antwort.body());
		assertEquals(1, pdf.getNumberOfPages());
		// Collapsing whitespace to single spaces lets the assertions ignore line breaks and column
		// spacing in the PDF.
		return new PdfTextExtractor(pdf).getTextFromPage(1).replaceAll("\\s+", " ");
	}

	@Test
	void zeigtDieJahrbuchseiteAlsPdf() throws Exception {
		String text = text("station=3301&from_year=1980&to_year=2019&parameter=W&user_id=7");

		assertTrue(text.contains("Pegel: Beispielheim"), text);
		assertTrue(text.contains("Herausgeber: Referat Hydrologie"), text);
		// Day 1 of each month from November 2018 to October 2019.
		assertTrue(text.contains("1 381 381 379 380 378 379 379 380 380 381 382 382"), text);
		assertTrue(text.contains("es fehlen die Abflussjahre 1990"), text);
		// The series starts on 01.11.1979, the first day of Abflussjahr 1980, the requested
		// from_year.
		assertTrue(text.contains("HHW 900 cm (03.02.2002); NNW 10 cm (15.06.1990) (Zeitreihe von 01.11.1979 bis 31.12.2019)"), text);
	}

	@Test
	void nhnOhneHs170HoeheFuehrtZurFehlerseite() throws Exception {
		// Station 3302 with nhn=true asks for metres over NHN, so the page shows error text
		// instead of values.
		String text = text("station=3302&from_year=1980&to_year=2019&parameter=W&user_id=7&nhn=true");

		// Both the missing daily means for 2019 and the missing HS170 gauge zero are reported on
		// the same page.
		assertTrue(text.contains("Für das Abflussjahr 2019 liegen an der Messstelle 3302 keine Tagesmittelwerte vor."), text);
		assertTrue(text.contains("braucht einen Pegelnullpunkt mit einer Höhe im HS170"), text);
	}
}
