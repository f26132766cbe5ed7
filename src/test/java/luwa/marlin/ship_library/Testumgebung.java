/*
 * Shares one lazily prepared environment among the tests. The first call loads the SQL script into
 * the configured database and starts the server on a free port, and later calls reuse its address.
 */
package luwa.marlin.ship_library;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import io.undertow.Undertow;

import luwa.marlin.database.PegeldatenDatenbank;
import luwa.marlin.ship_library.http.Server;

/** The database with the test data loaded, and the service started as main starts it. */
public final class Testumgebung {
	public static final DataSource dataSource = PegeldatenDatenbank.fromSystemEnvironment().createAsDataSource();
	/**
	 * Also serves as the loaded flag: it stays null until the first testdatenLaden has finished.
	 */
	private static String adresse;

	private Testumgebung() {
	}

	/**
	 * Synchronized so that concurrent tests load the data and start the server only once; if
	 * loading or starting throws, adresse stays null and the next call tries again.
	 */
	public static synchronized void testdatenLaden() throws Exception {
		if (adresse == null) {
			try (Connection connection = dataSource.getConnection(); Statement statement = connection.createStatement()) {
				statement.execute(new String(Testumgebung.class.getResourceAsStream("/testdaten.sql").readAllBytes(), StandardCharsets.UTF_8));
			}
			// Port 0 lets the system choose a free port, which is then read back from the first
			// listener.
			Undertow undertow = Server.start(dataSource, 0);
			adresse = "http://localhost:" + ((InetSocketAddress) undertow.getListenerInfo().get(0).getAddress()).getPort();
		}
	}

	public static HttpResponse<byte[]> get(String pfadUndAbfrage) throws Exception {
		// Makes sure the server is running before the first request is sent.
		testdatenLaden();
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(adresse + pfadUndAbfrage)).build(),
				HttpResponse.BodyHandlers.ofByteArray());
	}
}
