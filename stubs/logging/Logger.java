// Minimal stand-in for the crash-report logger, used only by the library fragment app/crashreport/ReportExporter
// (its non-export part): DEFAULT, verbose, warn and error.
package logging;

import android.util.Log;

public class Logger {
    public static final Logger DEFAULT = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Always logs, while Crashlytics writes verbose text only when Log.isLoggable allows.
     */
    public void verbose(String text) {
        Log.v(tag, text);
    }

    public void warn(String text, Throwable throwable) {
        Log.w(tag, text, throwable);
    }

    public void error(String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }
}
