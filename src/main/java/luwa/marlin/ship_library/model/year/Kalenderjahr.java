/*
 * A calendar year; endmonat is its December, as a Monat.
 */
package luwa.marlin.ship_library.model.year;

public record Kalenderjahr(int jahr) {

	public Monat endmonat() {
		return new Monat(jahr, 12);
	}
}
