// Minimal stand-in for the upload dispatcher, used only by the library fragment app/crashreport
// (CoreFactory, CrashlyticsCore); only its executor is read.
package upload;

import java.util.concurrent.Executor;

public class Dispatcher {
    public Executor executor;
}
