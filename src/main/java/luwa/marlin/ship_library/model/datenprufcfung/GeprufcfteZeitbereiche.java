/*
 * Type of SQLDatenRepository.geprüfteZeitbereiche's result; declares no fields or methods.
 */
package luwa.marlin.ship_library.model.datenprufcfung;

public class GeprufcfteZeitbereiche {
}
