package luwa.marlin.wasserstand;

import java.util.Optional;

import org.joda.time.DateTime;

/**
 * A gauge zero valid from gültigAb on; mÜberNHNInHS170 is empty when no HS170 height is known.
 */
public record Pegelnullpunkt(DateTime gültigAb, double überNN, String höhensystem, Optional<Double> mÜberNHNInHS170) {
}
