// Minimal stand-in for the report manager built by the library fragment app/crashreport/CoreFactory;
// only its constructor is called.
package scheduling;

import backends.TimeProvider;
import store.SessionController;
import sync.LogWriter;
import upload.SessionSettings;

import java.util.concurrent.Executor;

public final class ReportManager {
    public ReportManager(Executor backgroundExecutor, TimeProvider timeProvider, SessionSettings sessionSettings,
            SessionController sessionController, LogWriter logWriter) {
    }
}
