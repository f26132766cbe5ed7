/*
 * Loads the HVZ export settings from their table and maps each row to a Konfiguration, with the
 * stored folder text made into a Path.
 */
package luwa.marlin.ship_library.tool.extremwerte.repository;

import java.nio.file.Path;
import java.sql.Connection;
import java.util.Optional;

import luwa.marlin.ship_library.repository.sql.SQLDatenRepository;
import luwa.marlin.ship_library.tool.extremwerte.Konfiguration;

public class SQLKonfigurationRepository {
	private final Connection connection;

	public SQLKonfigurationRepository(Connection connection) {
		this.connection = connection;
	}

	public Optional<Konfiguration> konfiguration() {
		// Only the first mapped row is used, and an empty table gives an empty Optional. The query
		// has no ORDER BY, so if there are several rows the database decides which one comes
		// first.
		return SQLDatenRepository.abfrage(connection,
				"SELECT referenzzeitraum_von, referenzzeitraum_bis, ausgabeverzeichnis FROM extremwerte_hvz_konfiguration",
				zeile -> new Konfiguration(zeile.getInt("referenzzeitraum_von"), zeile.getInt("referenzzeitraum_bis"),
						Path.of(zeile.getString("ausgabeverzeichnis")))).stream().findFirst();
	}
}
