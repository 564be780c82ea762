/*
 * Binds the intro layout by looking up its pager, buttons and six indicator views once and tagging
 * the root with itself. It keeps no bound values: executeBindings only clears the dirty flag, and
 * a presenter passed through setVariable under the viewModel id is handed to setPresenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.welcome.LicenseViewModel;
import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

public final class IntroBindingImpl extends IntroBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the bindings array: pager 1, skip 2, indicators 3 to 8,
        // finish 9, next 10; the root takes 0.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.intro_btn_skip, 2);
        sViewsWithIds.put(R.id.intro_indicator_0, 3);
        sViewsWithIds.put(R.id.intro_indicator_1, 4);
        sViewsWithIds.put(R.id.intro_indicator_2, 5);
        sViewsWithIds.put(R.id.intro_indicator_3, 6);
        sViewsWithIds.put(R.id.intro_indicator_4, 7);
        sViewsWithIds.put(R.id.intro_indicator_5, 8);
        sViewsWithIds.put(R.id.intro_btn_finish, 9);
        sViewsWithIds.put(R.id.intro_btn_next, 10);
    }

    public IntroBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Size 11 matches the indices 0 to 10 listed above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private IntroBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Finish (9), next (10), skip (2) and pager (1) are passed in the superclass parameter
        // order, not by index.
        super(bindingComponent, view, (Button) bindings[9], (ImageButton) bindings[10], (Button) bindings[2], (ViewPager) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any nonzero value marks a pending rebind; executeBindings sets it back to 0.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void refreshIndicators() {
    }

    @Override
    public final void setPresenter(LicenseViewModel presenter) {
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The presenter is accepted under BR.viewModel, so callers binding it by that id get true
        // back.
        if (BR.viewModel == variableId) {
            setPresenter((LicenseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
