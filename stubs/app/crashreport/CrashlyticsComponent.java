// Minimal stand-in for the generated component that holds the crash-report providers, used only by the
// library fragment app/crashreport (CrashlyticsCore, CloseableCore). Nothing in this tree wires the providers.
package app.crashreport;

import android.content.Context;

import javax.inject.Provider;

public final class CrashlyticsComponent extends CloseableCore {
    public Provider<CrashlyticsCore> coreProvider;
    public Provider<Object> sessionControllerProvider;

    public CrashlyticsComponent(Context context) {
    }
}
