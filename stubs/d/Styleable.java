// Minimal stand-in for the styleable table read by the library fragment u/ProgressHelper: its two boolean
// attributes are those of ConstraintLayout's MotionHelper (onShow, onHide).
package d;

public final class Styleable {
    public static final int[] PROGRESS_HELPER = androidx.constraintlayout.widget.R.styleable.MotionHelper;
}
