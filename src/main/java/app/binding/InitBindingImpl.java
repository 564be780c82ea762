/*
 * Binds the master-password setup screen to an AuthViewModel and a reinitialize flag. Two
 * write-back watchers copy the password and confirmation fields into the model as the user types.
 * executeBindings() pushes model values into the fields and points the init button at
 * initializeMasterKey(). Bit 1 follows setReinitialize() and refreshes the title and description,
 * bit 2 follows setViewModel() and refreshes the fields and the button, and bit 4 does all of this
 * and also attaches the watchers. The watchers read this.viewModel each time they fire, so
 * swapping the model needs no watcher change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

public final class InitBindingImpl extends InitBinding {
    /**
     * Ids 6 to 9 name views without binding expressions. Slots 6 and 8 are passed to the base
     * class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView descriptionText;
    public final Button initButton;
    public final TextView titleText;
    // Writes the confirmation text back into the view model.
    public InverseBindingListener confirmTextWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(InitBindingImpl.this.confirmPasswordEdit);
            AuthViewModel authViewModel = InitBindingImpl.this.viewModel;
            if (authViewModel != null) {
                authViewModel.confirmPassword = text;
            }
        }
    };
    /**
     * Created on the first bind with a model and reused after that.
     */
    public InitClickListener initClickListener;
    // Writes the password text back into the view model.
    public InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(InitBindingImpl.this.passwordEdit);
            AuthViewModel authViewModel = InitBindingImpl.this.viewModel;
            if (authViewModel != null) {
                authViewModel.password = text;
            }
        }
    };
    public long mDirtyFlags = -1;

    public static final class InitClickListener implements View.OnClickListener {
        public AuthViewModel viewModel;

        @Override
        public final void onClick(View view) {
            // No null check is needed here: executeBindings() attaches this listener only when the view model is
            // non-null.
            this.viewModel.initializeMasterKey(view);
        }
    }

    static {
        sViewsWithIds.put(R.id.init_layout, 6);
        sViewsWithIds.put(R.id.init_title, 7);
        sViewsWithIds.put(R.id.master_password_layout, 8);
        sViewsWithIds.put(R.id.image_view, 9);
    }

    public InitBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Ten slots: the root, the five bound views in slots 1 to 5, and the four mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, sViewsWithIds));
    }

    private InitBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order does not follow parameter order: the password field is slot 4 and the
        // confirmation field is slot 3.
        super(dataBindingComponent, view, (TextInputEditText) bindings[4], (RelativeLayout) bindings[6], (TextInputEditText) bindings[3], (ErrorClearTextInputLayout) bindings[8], (CoordinatorLayout) bindings[0]);
        this.passwordEdit.setTag(null);
        this.confirmPasswordEdit.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.initButton = (Button) bindings[5];
        this.initButton.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 makes the first executeBindings() set both texts, fill both fields, attach the button
            // listener and then attach the text watchers.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String description;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both variables are read once, outside the lock, so the whole pass works from one value
        // of each.
        boolean reinit = this.reinitialize;
        AuthViewModel authViewModel = this.viewModel;
        String password = null;
        // Bit 1 or the initial bit 4 recompute the title and description. Example:
        // reinitialize=true picks R.string.reinitialize and R.string.reinitialize_text, and false
        // picks the initialize pair.
        if ((dirtyFlags & 5) != 0) {
            if ((dirtyFlags & 5) != 0) {
                long withFlag;
                long extraFlag;
                if (reinit) {
                    withFlag = dirtyFlags | 16;
                    extraFlag = 64;
                } else {
                    withFlag = dirtyFlags | 8;
                    extraFlag = 32;
                }
                dirtyFlags = withFlag | extraFlag;
            }
            // The strings are loaded through the text views' own resources, so they follow those
            // views' context.
            title = this.titleText.getResources().getString(reinit ? R.string.reinitialize : R.string.initialize);
            description = this.descriptionText.getResources().getString(reinit ? R.string.reinitialize_text : R.string.initialize_text);
        } else {
            title = null;
            description = null;
        }
        InitClickListener listener;
        String confirmPassword;
        // Bit 2 or bit 4 reload the field values and the listener. With a null model both fields
        // are set to null and the button listener is removed.
        if ((dirtyFlags & 6) != 0 && authViewModel != null) {
            listener = this.initClickListener;
            if (listener == null) {
                listener = new InitClickListener();
                this.initClickListener = listener;
            }
            listener.viewModel = authViewModel;
            confirmPassword = authViewModel.confirmPassword;
            password = authViewModel.password;
        } else {
            listener = null;
            confirmPassword = null;
        }
        if ((dirtyFlags & 6) != 0) {
            // On the first pass the text is set before the watchers are attached, so filling the
            // fields does not write back into the model.
            TextViewBindingAdapter.setText(this.passwordEdit, password);
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, confirmPassword);
            this.initButton.setOnClickListener(listener);
        }
        if ((dirtyFlags & 4) != 0) {
            // The three null arguments add no before, during or after callbacks of their own, so
            // only the inverse listener is attached.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, this.confirmTextWatcher);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.descriptionText, description);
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
    public final void setReinitialize(boolean reinitialize) {
        // Bit 1 limits the next pass to the title and description and leaves the fields and the
        // button as they are.
        this.reinitialize = reinitialize;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.reinitialize);
        requestRebind();
    }

    @Override
    public final void setViewModel(AuthViewModel authViewModel) {
        // Bit 2 makes the next executeBindings() refill both fields from the model and repoint the button.
        this.viewModel = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing reacts to field changes.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.reinitialize == variableId) {
            setReinitialize((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone reaches every branch in executeBindings(), because each mask tested
            // there (5, 6 and 4) includes it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
