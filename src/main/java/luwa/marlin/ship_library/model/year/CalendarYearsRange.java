/*
 * Pair of calendar years vonJahr and bisJahr, with no checks.
 */
package luwa.marlin.ship_library.model.year;

public record CalendarYearsRange(int vonJahr, int bisJahr) {
}
