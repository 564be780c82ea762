/*
 * Binds the verify-master-password dialog, which has no variables. It finds its four views once,
 * tags the root with itself and keeps a single dirty flag that executeBindings only clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

public final class PasswordVerifyBindingImpl extends PasswordVerifyBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes index 0, so the layout, input and button are looked up by id into 1, 2
        // and 3.
        sViewsWithIds.put(R.id.main_password_layout, 1);
        sViewsWithIds.put(R.id.main_password, 2);
        sViewsWithIds.put(R.id.verify_button, 3);
    }

    public PasswordVerifyBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Size 4 matches indices 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private PasswordVerifyBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the superclass order: root (0), input (2), error layout (1), button
        // (3).
        super(bindingComponent, view, (LinearLayout) bindings[0], (TextInputEditText) bindings[2], (ErrorClearTextInputLayout) bindings[1], (Button) bindings[3]);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // A nonzero flag keeps hasPendingBindings true until the scheduled rebind calls
            // executeBindings.
            this.mDirtyFlags = 1;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, as the layout observes no fields.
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
