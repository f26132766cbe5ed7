/*
 * Type of SQLDatenRepository.HW_HQ's result; declares no fields or methods.
 */
package luwa.marlin.ship_library.model.value;

public class WQPaar {
}
