/*
 * Concrete binding for the about dialog. It maps the inflated view tree into an array, passes the
 * text and image views to the base class and tags the root view with itself. The dirty flags start
 * at 2 and are reset to 2 by invalidateAll(), and each of those is followed by a rebind request.
 * setVariable() accepts only the viewModel id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

/**
 * Nothing in this layout is bound. executeBindings() only clears the flags, so hasPendingBindings() reports no pending work
 * afterwards.
 */
public final class AboutBindingImpl extends AboutBinding {
    /**
     * Maps the three view ids without binding expressions to array slots 1 to 3. mapBindings()
     * puts the root ScrollView in slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The -1 is replaced by 2 in the constructor. Both values are nonzero, so hasPendingBindings()
     * stays true until the first executeBindings().
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.appNameAndVersion, 1);
        sViewsWithIds.put(R.id.shareImage, 2);
        sViewsWithIds.put(R.id.logoImage, 3);
    }

    public AboutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: the root plus the three mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1], (ImageView) bindings[2]);
        ((ScrollView) bindings[0]).setTag(null);
        // Tagging the root lets the data binding library find this binding again from its view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel(AuthViewModel authViewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
