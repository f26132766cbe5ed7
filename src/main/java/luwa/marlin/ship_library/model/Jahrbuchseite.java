/*
 * Extends the loaded daily means with station data, user, yield flag and general remark, all read
 * in the constructor right after the superclass queries.
 */
package luwa.marlin.ship_library.model;

import java.util.Optional;

import luwa.marlin.ship_library.repository.DatenRepository;

/**
 * Everything one yearbook page shows, loaded once from the repository.
 */
public class Jahrbuchseite extends DatenFufcrJahrbuchseite {
	private final Messstelle messstelle;
	private final Optional<Benutzer> benutzer;
	private final boolean abflussspendeBerechnen;
	private final String allgemeineBemerkung;

	public Jahrbuchseite(JahrbuchseitenConfiguration configuration, DatenRepository repository) throws Exception {
		super(configuration, repository);
		long nummer = configuration.messstellenNummer();
		messstelle = repository.messstelle(nummer);
		// Queried only when the configuration carries a userId, otherwise empty.
		benutzer = configuration.userId().isPresent() ? Optional.of(repository.benutzer(configuration.userId().get())) : Optional.empty();
		// True only if the database flag is set, the page shows Q and the catchment area is not
		// null. The flag is queried even for W pages.
		abflussspendeBerechnen = repository.abflussspendeRechnen(nummer)
				&& configuration.abflussOderWasserstand() == AbflussOderWasserstand.Q
				&& messstelle.flächeEinzugsgebietInQuadratkilometer() != null;
		allgemeineBemerkung = repository.allgemeineBemerkungDGJ();
	}

	public Messstelle messstelle() {
		return messstelle;
	}

	public Optional<Benutzer> benutzer() {
		return benutzer;
	}

	public boolean abflussspendeBerechnen() {
		return abflussspendeBerechnen;
	}

	public String allgemeineBemerkung() {
		return allgemeineBemerkung;
	}
}
