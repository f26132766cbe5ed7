package luwa.marlin.ship_library.model.year;

/**
 * The year J extended to the front: 1 November J-1 to 31 December J.
 */
public record ErweitertesJahr(int jahr) {
}
