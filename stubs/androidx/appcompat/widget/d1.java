// Minimal stand-in for the Runnable that the library fragment app/crashreport/CrashlyticsCore hands to the
// dispatcher's executor (NAMES.md: not a library class). Its work belongs to stand-in types, so it does nothing.
package androidx.appcompat.widget;

import upload.Dispatcher;

public final class d1 implements Runnable {
    public final Object target;
    public final int kind;

    public d1(Dispatcher target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
