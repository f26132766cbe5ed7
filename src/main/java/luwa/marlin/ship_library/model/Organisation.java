package luwa.marlin.ship_library.model;

/**
 * The organisation that publishes the data, named as the source of every page.
 */
public final class Organisation {
	private Organisation() {
	}

	/**
	 * A fixed text, not read from the database or the environment.
	 */
	public static String kurzname() {
		return "Pegeldatenbank";
	}
}
