// Minimal stand-in for the closable session store, used only by the library fragment app/crashreport
// (CloseableCore, CoreFactory); only close() is called.
package store;

import java.io.Closeable;

public interface SessionController extends Closeable {
}
