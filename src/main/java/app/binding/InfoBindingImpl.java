/*
 * Shows an AuthViewModel's lastMessage in a single text view. setViewModel() stores the model and
 * sets bit 1, and the constructor and invalidateAll() set bit 2; either bit makes
 * executeBindings() copy lastMessage into messageText. No observer is registered, so later changes
 * to lastMessage appear only after the model is set again or the binding is invalidated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

public final class InfoBindingImpl extends InfoBinding {
    public long mDirtyFlags = -1;

    public InfoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Two slots, the root layout and the message text; no extra id map is needed for them.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, null));
    }

    private InfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1], (LinearLayout) bindings[0]);
        this.messageText.setTag(null);
        this.contentLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read-and-clear under the lock, so a flag set during this pass triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AuthViewModel authViewModel = this.viewModel;
        String lastMessage = null;
        long modelFlags = dirtyFlags & 3;
        // A null model leaves lastMessage null, and setText() then empties the view.
        if (modelFlags != 0 && authViewModel != null) {
            lastMessage = authViewModel.lastMessage;
        }
        if (modelFlags != 0) {
            TextViewBindingAdapter.setText(this.messageText, lastMessage);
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
    public final void setViewModel(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes are never reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            // Any other id is reported as not handled.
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
