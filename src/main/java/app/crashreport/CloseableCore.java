/*
 * Closing casts this object to CrashlyticsComponent and closes the SessionController from its
 * provider, so other subclasses would fail the cast.
 */
package app.crashreport;

import store.SessionController;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableCore implements Closeable {
    @Override
    public final void close() throws IOException {
        ((SessionController) ((CrashlyticsComponent) this).sessionControllerProvider.get()).close();
    }
}
