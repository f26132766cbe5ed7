/*
 * Runs a task, measures it with System.nanoTime and logs the duration at debug level, cut to whole
 * milliseconds; if the task throws, nothing is logged.
 */
package luwa.marlin.ship_library.util;

import luwa.marlin.logging.Logger;

public final class Benchmark {
	private Benchmark() {
	}

	public interface Aufgabe {
		void run() throws Exception;
	}

	public static void benchmark(String name, Aufgabe aufgabe) throws Exception {
		long start = System.nanoTime();
		aufgabe.run();
		Logger.log().debug(name + " dauerte " + (System.nanoTime() - start) / 1_000_000 + " ms");
	}
}
