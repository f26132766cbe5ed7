/*
 * Base for the overview pages. writeTo wraps the subclass's inhalt() in a complete document, with
 * the escaped title as both <title> and <h1>, and encodes it as UTF-8 to match charset().
 * Subclasses build their content with tabelle and escape. inhalt() is inserted as it stands, so a
 * subclass has to escape its own values.
 */
package luwa.marlin.ship_library.view.html.uebersicht;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import luwa.marlin.web.OutputView;

/**
 * An HTML page with a title; the subclasses give its content, every value escaped.
 */
public abstract class HtmlSeite implements OutputView {
	private final String titel;

	protected HtmlSeite(String titel) {
		this.titel = titel;
	}

	protected abstract String inhalt();

	@Override
	public String contentType() {
		return "text/html";
	}

	@Override
	public String charset() {
		return "UTF-8";
	}

	@Override
	public String name() {
		return titel;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// The subclass content is inserted unescaped; only the title is escaped here.
		out.write(("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>" + escape(titel) + "</title></head>\n<body>\n<h1>"
				+ escape(titel) + "</h1>\n" + inhalt() + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Column names become header cells, and every value is escaped.
	 */
	protected static String tabelle(List<String> spalten, List<List<String>> zeilen) {
		StringBuilder html = new StringBuilder("<table>\n<tr>");
		spalten.forEach(spalte -> html.append("<th>").append(escape(spalte)).append("</th>"));
		html.append("</tr>\n");
		for (List<String> zeile : zeilen) {
			html.append("<tr>");
			zeile.forEach(wert -> html.append("<td>").append(escape(wert)).append("</td>"));
			html.append("</tr>\n");
		}
		return html.append("</table>\n").toString();
	}

	protected static String escape(String text) {
		// The ampersand is replaced first so the entities added later are not escaped again: "<"
		// becomes "&lt;", not "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
