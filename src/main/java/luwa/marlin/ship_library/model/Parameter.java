package luwa.marlin.ship_library.model;

/**
 * AbflussOderWasserstand maps its Q and W onto these lower-case constants.
 */
public enum Parameter {
	q,
	w;

	/** Q or W, as stored in the database. */
	public String symbol() {
		return name().toUpperCase();
	}
}
