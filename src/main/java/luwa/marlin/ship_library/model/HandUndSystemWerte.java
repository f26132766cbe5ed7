/*
 * Type returned by both handUndSystemWerte methods; declares no members.
 */
package luwa.marlin.ship_library.model;

public class HandUndSystemWerte {
}
