/*
 * A value with its time; Tagesmittelwert implements it for transformation and repository lists.
 */
package luwa.marlin.ship_library.model.value;

import org.joda.time.DateTime;

public interface TimestampedValue {

	DateTime timestamp();

	double value();
}
