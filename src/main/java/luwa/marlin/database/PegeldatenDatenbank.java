/*
 * Turns a map of environment variables into a PGSimpleDataSource, with defaults localhost, 5432
 * and pegeldaten for absent keys. The map is taken once in fromSystemEnvironment; each
 * createAsDataSource call builds a fresh source.
 */
package luwa.marlin.database;

import java.util.Map;

import javax.sql.DataSource;

import org.postgresql.ds.PGSimpleDataSource;

/**
 * Connection settings of the PostgreSQL database, read from the standard PG* variables.
 */
public class PegeldatenDatenbank {
	private final Map<String, String> umgebung;

	private PegeldatenDatenbank(Map<String, String> umgebung) {
		this.umgebung = umgebung;
	}

	public static PegeldatenDatenbank fromSystemEnvironment() {
		return new PegeldatenDatenbank(System.getenv());
	}

	public DataSource createAsDataSource() {
		PGSimpleDataSource dataSource = new PGSimpleDataSource();
		dataSource.setServerNames(new String[] { umgebung.getOrDefault("PGHOST", "localhost") });
		// A PGPORT that is not an integer throws NumberFormatException here.
		dataSource.setPortNumbers(new int[] { Integer.parseInt(umgebung.getOrDefault("PGPORT", "5432")) });
		dataSource.setDatabaseName(umgebung.getOrDefault("PGDATABASE", "pegeldaten"));
		dataSource.setUser(umgebung.getOrDefault("PGUSER", "pegeldaten"));
		dataSource.setPassword(umgebung.getOrDefault("PGPASSWORD", "pegeldaten"));
		return dataSource;
	}
}
