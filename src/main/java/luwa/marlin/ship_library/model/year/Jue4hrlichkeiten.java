/*
 * Type of SQLDatenRepository.jährlichkeiten's result; declares no fields or methods.
 */
package luwa.marlin.ship_library.model.year;

public class Jue4hrlichkeiten {
}
