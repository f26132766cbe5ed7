/*
 * Reads request query parameters held as a deque of values per name, using only the first value of
 * each. Optional getters return empty when the name is absent, and mandatory ones throw.
 */
package luwa.marlin.web;

import java.util.Deque;
import java.util.Map;
import java.util.Optional;

/**
 * The query parameters of one request; a missing mandatory parameter throws IllegalArgumentException.
 */
public class Parameters {
	private final Map<String, Deque<String>> werte;

	public Parameters(Map<String, Deque<String>> werte) {
		this.werte = werte;
	}

	public boolean exists(String name) {
		return optionalString(name).isPresent();
	}

	public Optional<String> optionalString(String name) {
		// A name mapped to an empty deque also reads as absent, since peekFirst then returns null.
		return Optional.ofNullable(werte.get(name)).map(Deque::peekFirst);
	}

	public Optional<Integer> optionalInt(String name) {
		// A present but non-numeric value throws NumberFormatException rather than giving empty.
		return optionalString(name).map(Integer::valueOf);
	}

	public Optional<Boolean> optionalBoolean(String name) {
		// Any value other than "true", ignoring case, reads as false.
		return optionalString(name).map(Boolean::valueOf);
	}

	public String mandatoryString(String name) {
		return optionalString(name).orElseThrow(() -> new IllegalArgumentException("Fehlender Parameter: " + name));
	}

	public long mandatoryLong(String name) {
		return Long.parseLong(mandatoryString(name));
	}

	public int mandatoryInt(String name) {
		return Integer.parseInt(mandatoryString(name));
	}
}
