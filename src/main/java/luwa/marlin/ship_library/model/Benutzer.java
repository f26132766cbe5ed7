package luwa.marlin.ship_library.model;

/**
 * A user of the service; organisationseinheiten lists the user's units, comma separated.
 */
public record Benutzer(String organisationseinheiten) {
}
