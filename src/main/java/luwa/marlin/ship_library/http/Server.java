/*
 * Builds an Undertow server whose path handler routes /hauptwerte, /jahrbuchseite and /uebersicht
 * by exact match to three handlers sharing one DataSource. main reads both the DataSource and the
 * port from the environment. start takes them as arguments and returns the running server, so a
 * caller can stop it.
 */
package luwa.marlin.ship_library.http;

import javax.sql.DataSource;

import io.undertow.Handlers;
import io.undertow.Undertow;

import luwa.marlin.database.PegeldatenDatenbank;
import luwa.marlin.logging.Logger;
import luwa.marlin.ship_library.http.handler.HauptwerteHandler;
import luwa.marlin.ship_library.http.handler.JahrbuchseiteHandler;
import luwa.marlin.ship_library.http.handler.udcbersichtHandler;

/**
 * Starts the service on localhost, on the port in PORT (default 8080).
 */
public class Server {

	public static void main(String[] args) {
		start(PegeldatenDatenbank.fromSystemEnvironment().createAsDataSource(),
				Integer.parseInt(System.getenv().getOrDefault("PORT", "8080")));
	}

	public static Undertow start(DataSource dataSource, int port) {
		Undertow undertow = Undertow.builder()
				.addHttpListener(port, "localhost")
				.setHandler(Handlers.path()
						.addExactPath("/hauptwerte", new HauptwerteHandler(dataSource))
						.addExactPath("/jahrbuchseite", new JahrbuchseiteHandler(dataSource))
						.addExactPath("/uebersicht", new udcbersichtHandler(dataSource)))
				.build();
		undertow.start();
		// Logged only after start returns, so the line appears once the listener is bound.
		Logger.log().info("Dienst läuft auf http://localhost:" + port);
		return undertow;
	}
}
