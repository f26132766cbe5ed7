package luwa.marlin.ship_library.model.value;

import org.joda.time.DateTime;

/**
 * The mean of one day, stamped with the start of that day.
 */
public record Tagesmittelwert(DateTime timestamp, double value) implements TimestampedValue {
}
