/*
 * The concrete binding for display_password_dialog only locates the password view and keeps the
 * binding life cycle going. Each pass just clears the dirty flag, because no values flow from
 * variables into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.R;

/**
 * Nothing in this layout is bound; the activity sets the password text itself.
 */
public final class DisplayPasswordDialogBinding extends DisplayPasswordBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The password view is found by id into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.passwordText, 1);
    }

    public DisplayPasswordDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root view and the password text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private DisplayPasswordDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // One pending pass, so hasPendingBindings reports true until executeBindings has run
            // once.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is all a pass does.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Returns to the same state as just after construction and schedules another empty
            // pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
