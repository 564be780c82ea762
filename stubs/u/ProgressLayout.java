// Minimal stand-in for the layout whose progress listener the library fragment u/ProgressHelper implements;
// only Listener.onStart() and onEnd() are used.
package u;

public class ProgressLayout {
    public interface Listener {
        void onStart();

        void onEnd();
    }
}
