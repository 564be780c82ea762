/*
 * The rate dialog's binding keeps a bit mask of what changed, and executeBindings applies only
 * those parts. Setting the view model repoints the star and rate-button clicks at it. Setting the
 * rating repaints the stars and shows or hides the footer. Setters only mark bits and request a
 * rebind, so several changes batch into one pass; executeLayout runs the pass at once.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

import rating.ToolbarState;

/**
 * Rate dialog: five stars (iconOne to iconFive) that pick the rating, a close icon (iconSix, whose
 * click the dialog sets) and a footer with the rate button, shown once a rating is picked. Dirty
 * bits: 1 toolbarState, 2 iconIndex, 4 first pass.
 */
public final class DialogRateUsBinding extends ToolbarBindingBase {
    /**
     * Slots for the views found by id rather than by tag: the container goes in slot 8 and the
     * close icon in slot 9.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The constructor overwrites this with 4. The mask is read and written only under the
     * binding's lock.
     */
    public long mDirtyFlags = -1;
    /**
     * One cached listener per star, where index 0 is one star. Listeners are reused across
     * view-model changes, and only their toolbarState is repointed.
     */
    public final StarClickListener[] starListeners = new StarClickListener[5];
    public RateClickListener rateListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rate_container, 8);
        sViewsWithIds.put(R.id.rate_close, 9);
    }

    /**
     * Picks the rating of its star, 1 to 5.
     */
    public static final class StarClickListener implements View.OnClickListener {
        public ToolbarState toolbarState;
        /**
         * Set once when the listener is created: slot i gets i + 1, so the third star rates 3.
         */
        public int stars;

        @Override
        public final void onClick(View view) {
            this.toolbarState.setRating(this.stars);
        }
    }

    public static final class RateClickListener implements View.OnClickListener {
        public ToolbarState toolbarState;

        @Override
        public final void onClick(View view) {
            this.toolbarState.rate();
        }
    }

    public DialogRateUsBinding(DataBindingComponent bindingComponent, View view) {
        // Ten slots: the root in 0, slots 1 to 7 from the layout's binding tags, and the two
        // id-mapped views in 8 and 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private DialogRateUsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order must follow ToolbarBindingBase's constructor. A slot in the wrong
        // place fails its cast or binds the wrong view.
        super(bindingComponent, view, (ImageView) bindings[1], (ConstraintLayout) bindings[8], (Button) bindings[7],
                (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5],
                (ImageView) bindings[9], (ConstraintLayout) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tags the views were located by, now that they are mapped.
        this.iconOne.setTag(null);
        this.iconTwo.setTag(null);
        this.iconThree.setTag(null);
        this.iconFour.setTag(null);
        this.iconFive.setTag(null);
        this.footer.setTag(null);
        this.actionButton.setTag(null);
        // Lets the binding be found again from its root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 marks the first pass. Because 4 & 5 and 4 & 6 are both nonzero, it runs both
            // the click block and the image block.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A setter that marks a bit after this point requests
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model and one rating.
        ToolbarState state = this.toolbarState;
        int index = this.iconIndex;
        ImageView[] stars = {this.iconOne, this.iconTwo, this.iconThree, this.iconFour, this.iconFive};
        // A new view model or the first pass: point every click at the current view model.
        if ((dirtyFlags & 5) != 0) {
            for (int i = 0; i < stars.length; i++) {
                StarClickListener listener = null;
                // With no view model, the stars and the rate button get null listeners, which
                // clears any earlier ones.
                if (state != null) {
                    listener = this.starListeners[i];
                    // Created on first use only. Later passes keep the same object and just
                    // repoint it at the current view model.
                    if (listener == null) {
                        listener = new StarClickListener();
                        listener.stars = i + 1;
                        this.starListeners[i] = listener;
                    }
                    listener.toolbarState = state;
                }
                stars[i].setOnClickListener(listener);
            }
            RateClickListener rate = null;
            if (state != null) {
                rate = this.rateListener;
                if (rate == null) {
                    rate = new RateClickListener();
                    this.rateListener = rate;
                }
                rate.toolbarState = state;
            }
            this.actionButton.setOnClickListener(rate);
        }
        // A new rating or the first pass: fill the stars up to the rating and show the footer.
        if ((dirtyFlags & 6) != 0) {
            for (int i = 0; i < stars.length; i++) {
                // Star i is on when i < index. A rating of 3 lights slots 0 to 2 and leaves 3 and
                // 4 off; 0 or less lights none, and 5 or more lights all.
                stars[i].setImageResource(i < index ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            }
            // Any rating above 0 shows the footer with the rate button. A rating of 0 hides it and
            // frees its space.
            this.footer.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setter.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void setToolbarState(ToolbarState toolbarState) {
        this.toolbarState = toolbarState;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells the binding's own property listeners that the viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.rating);
        requestRebind();
    }

    /**
     * Applies a changed rating at once rather than on the next frame.
     */
    @Override
    public void executeLayout() {
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setToolbarState((ToolbarState) variable);
        } else if (BR.rating == variableId) {
            // The rating must be an Integer. A null value fails when unboxed.
            setIconIndex((Integer) variable);
        } else {
            // False tells the caller that this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 4 alone already triggers both blocks.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
