/*
 * Writes leveled log lines to the console as the level, a colon and the message's string form.
 * Debug and info go to standard output; warn and error go to standard error.
 */
package luwa.marlin.logging;

import java.io.PrintStream;

public final class Logger {
    private Logger() {
    }

    /**
     * Returns a new instance on every call. Instances hold no state, so any instance behaves the
     * same as any other.
     */
    public static Logger log() {
        return new Logger();
    }

    public void debug(Object message) {
        logEntry("DEBUG", System.out, message);
    }

    public void info(Object message) {
        logEntry("INFO", System.out, message);
    }

    public void warn(Object message) {
        logEntry("WARN", System.err, message);
    }

    public void error(Object message) {
        logEntry("ERROR", System.err, message);
    }

    private static void logEntry(String level, PrintStream out, Object message) {
        out.println(level + ": " + message);
    }
}
