// Minimal stand-in for the Runnable that the library fragment app/crashreport/CrashlyticsCore hands to the
// dispatcher's executor. Its work belongs to stand-in types, so it does nothing.
package upload;

public final class DispatcherTask implements Runnable {
    public final Object target;
    public final int kind;

    public DispatcherTask(Dispatcher target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
