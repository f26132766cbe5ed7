/*
 * Checks the HTML overview pages served under /uebersicht by type. Table pages must list their
 * rows in the expected order and format, and the link page must pass the auth token on
 * URL-encoded. An unknown type must give status 500.
 */
package luwa.marlin.ship_library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class udcbersichtTest {

	/**
	 * Asserts status 200 and UTF-8 HTML before returning the decoded body.
	 */
	private static String seite(String typ) throws Exception {
		var antwort = Testumgebung.get("/uebersicht?typ=" + typ);
		assertEquals(200, antwort.statusCode());
		assertEquals("text/html; charset=UTF-8", antwort.headers().firstValue("Content-Type").orElseThrow());
		return new String(antwort.body(), StandardCharsets.UTF_8);
	}

	@Test
	void tabellenseitenZeigenIhreZeilenInDerReihenfolge() throws Exception {
		// Amounts use a German decimal comma, and the rows end with the closing table tag, so no
		// further rows may follow.
		assertTrue(seite("hwgkAbgleich").contains(
				"<tr><td>3301</td><td>Beispielheim</td><td>Musterbach</td><td>200,0</td><td>190,0</td><td>-5,0</td></tr>\n"
						+ "<tr><td>3302</td><td>Seitental</td><td>Nebenbach</td><td>100,0</td><td>110,0</td><td>10,0</td></tr>\n</table>"));
		// 3301 has an open-ended curve, 3302 an expired one, 3303 none; 3304 is inactive.
		assertTrue(seite("ungueltigeWQBeziehung").contains("</th></tr>\n"
				+ "<tr><td>3302</td><td>Seitental</td><td>Nebenbach</td><td>31.12.2020</td></tr>\n"
				+ "<tr><td>3303</td><td>Oberdorf</td><td>Quellbach</td><td>-</td></tr>\n</table>"));
		// Rows are ordered by the next inspection date rather than by station number, so 3303
		// (15.01.2027) comes before 3301.
		assertTrue(seite("naechstePegelschau").contains("</th></tr>\n"
				+ "<tr><td>3303</td><td>Oberdorf</td><td>Quellbach</td><td>15.01.2027</td></tr>\n"
				+ "<tr><td>3301</td><td>Beispielheim</td><td>Musterbach</td><td>01.03.2027</td></tr>\n</table>"));
	}

	@Test
	void linkseiteGibtDenTokenKodiertWeiter() throws Exception {
		// The token arrives decoded as "a b&c" and must be encoded again, with the space as + and
		// & as %26.
		assertTrue(seite("offeneMassnahmen&auth_token=a%20b%26c").contains(
				"<a href=\"/core/report/with_open_measures?auth_token=a+b%26c\">Übersicht über alle Pegel mit offenen Maßnahmen</a>"));
	}

	@Test
	void unbekannterTypIstEinFehler() throws Exception {
		// An unknown typ yields a server error rather than an empty page.
		assertEquals(500, Testumgebung.get("/uebersicht?typ=unbekannt").statusCode());
	}
}
