package luwa.marlin.ship_library.view.html.uebersicht;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A page that links to a report of the separate core application, handing on the user's token.
 */
public class Sonstigeudcbersicht extends HtmlSeite {
	private final String pfad;
	private final String authToken;

	public Sonstigeudcbersicht(String titel, String pfad, String authToken) {
		super(titel);
		this.pfad = pfad;
		this.authToken = authToken;
	}

	@Override
	protected String inhalt() {
		// The token is URL-encoded as a query value; the whole address is then HTML-escaped for
		// the attribute. pfad goes in as given.
		String adresse = "/" + pfad + "?auth_token=" + URLEncoder.encode(authToken, StandardCharsets.UTF_8);
		return "<p><a href=\"" + escape(adresse) + "\">" + escape(name()) + "</a></p>\n";
	}
}
