/*
 * Implements a ConstraintLayout helper that acts as a progress-layout listener, reads two boolean
 * attributes from the MotionHelper styleable during init, and stores a progress value. Setting
 * progress resolves the helper's referenced ids to views in its ConstraintLayout parent, keeping
 * them in a reusable array. When no ids are referenced, it walks every child of the parent
 * instead.
 */
package u;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.R;

public final class ProgressHelper extends androidx.constraintlayout.widget.ConstraintHelper implements ProgressLayout.Listener {
    /**
     * Read from attribute index 1 of the MotionHelper styleable; false unless that attribute is
     * set.
     */
    public boolean firstFlag;
    public float progress;
    public View[] progressViews;
    /**
     * Read from attribute index 0 of the same styleable; false unless set.
     */
    public boolean secondFlag;

    @Override
    public final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(
                    attributeSet, R.styleable.MotionHelper);
            // Only attributes actually present in the XML are iterated, so absent ones keep their
            // current field values.
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == 1) {
                    this.firstFlag = obtainStyledAttributes.getBoolean(index, this.firstFlag);
                } else if (index == 0) {
                    this.secondFlag = obtainStyledAttributes.getBoolean(index, this.secondFlag);
                }
            }
            // Returns the TypedArray for reuse; it must not be read after this call.
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
    }

    /**
     * Progress is stored before views are resolved, so getProgress returns the new value even if
     * resolving later throws.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        int i = 0;
        // When ids are referenced, the parent must be a ConstraintLayout, otherwise the cast
        // throws. The view array is only reallocated when its length no longer matches mCount.
        if (this.mCount > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.progressViews;
            if (viewArr == null || viewArr.length != this.mCount) {
                this.progressViews = new View[this.mCount];
            }
            for (int i2 = 0; i2 < this.mCount; i2++) {
                int id = this.mIds[i2];
                // getViewById gives null for an id with no matching child, so array slots may hold
                // null.
                this.progressViews[i2] = constraintLayout.getViewById(id);
            }
            while (i < this.mCount) {
                View view = this.progressViews[i];
                i++;
            }
            return;
        }
        // Without referenced ids the parent only has to be a ViewGroup; a null parent throws
        // NullPointerException at getChildCount.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            View childAt = viewGroup.getChildAt(i);
            boolean isHelper = childAt instanceof ProgressHelper;
            i++;
        }
    }

    public float getProgress() {
        return this.progress;
    }

    protected ProgressHelper() {
        super(null);
    }
}
