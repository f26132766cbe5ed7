/*
 * Writes the main values as JSON through one shared, static Jackson mapper. The mapper knows Joda
 * types and writes dates as ISO strings instead of numeric timestamps.
 */
package luwa.marlin.ship_library.view.text;

import java.io.IOException;
import java.io.OutputStream;

import luwa.marlin.ship_library.model.Jahreshauptwerte;
import luwa.marlin.web.OutputView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;

/**
 * The main values as JSON, dates as ISO strings.
 */
public class HauptwerteJson implements OutputView {
	/**
	 * The mapper is configured once, at class load; a Jackson ObjectMapper can then be shared
	 * across threads.
	 */
	private static final ObjectMapper mapper = new ObjectMapper()
			.registerModule(new JodaModule())
			.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

	private final Jahreshauptwerte hauptwerte;

	public HauptwerteJson(Jahreshauptwerte hauptwerte) {
		this.hauptwerte = hauptwerte;
	}

	@Override
	public String contentType() {
		return "application/json";
	}

	@Override
	public String charset() {
		return "UTF-8";
	}

	@Override
	public String name() {
		return "Hauptwerte";
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// By default Jackson's writeValue closes the target stream after writing.
		mapper.writeValue(out, hauptwerte);
	}
}
