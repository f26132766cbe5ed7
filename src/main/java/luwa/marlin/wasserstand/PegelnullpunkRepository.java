/*
 * Looks up the gauge zero points recorded for one measuring station, by its number.
 */
package luwa.marlin.wasserstand;

import java.util.List;

public interface PegelnullpunkRepository {

	List<Pegelnullpunkt> pegelnullpunkte(long messstellenNummer) throws Exception;
}
