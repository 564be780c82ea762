/*
 * Binds the license page: it finds the accept switch and license text once, tags the root with
 * itself, and on each full rebind installs a LicenseAcceptListener, built around this binding, as
 * the switch's checked-change listener. setPresenter stores the presenter and sets dirty bit 1,
 * which executeBindings clears without rebinding anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.welcome.LicenseViewModel;
import callback.LicenseAcceptListener;
import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

public final class LicenseBindingImpl extends LicenseBinding implements LicenseAcceptListener.ToggleListener {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;
    public final LicenseAcceptListener acceptSwitchandroidCheckedAttrChanged;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the acceptance text is looked up by id, into index 2; the root takes 0 and the
        // switch 1.
        sViewsWithIds.put(R.id.license_acceptance_text, 2);
    }

    public LicenseBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private LicenseBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (SwitchMaterial) bindings[1], (TextView) bindings[2]);
        this.acceptSwitch.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Created before requestRebind below, so the pending rebind has a listener to install on
        // the switch.
        this.acceptSwitchandroidCheckedAttrChanged = new LicenseAcceptListener(this);
        synchronized (this) {
            // Flag 2 is the full-rebind bit that executeBindings tests before installing the
            // switch listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: after construction the flags are 2, so 2 & 2 installs the listener; after
        // setPresenter they are 1, and 1 & 2 is zero, so nothing is reinstalled.
        if ((dirtyFlags & 2) != 0) {
            this.acceptSwitch.setOnCheckedChangeListener(this.acceptSwitchandroidCheckedAttrChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setPresenter(LicenseViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The presenter is registered under BR.viewModel; any other id returns false.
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
