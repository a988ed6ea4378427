/*
 * Shared logger that writes debug-level messages through Android's Log, with tags built by putting
 * Work- in front of a name.
 */
package logging;

import android.util.Log;

public final class WorkLogger {
    public static final WorkLogger INSTANCE = new WorkLogger();

    public static String makeTag(String name) {
        return "Work-" + name;
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
