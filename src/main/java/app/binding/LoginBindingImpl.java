/*
 * Two-way binds the login screen's password field to an AuthViewModel and routes the login button
 * to its login method. A watcher copies each edit into the view model's password, and
 * executeBindings writes that password back and sets the button to a cached listener holding the
 * current view model. Dirty bit 1 marks a new view model and bit 2 a full rebind; the watcher is
 * attached only on a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;
import app.adapters.TextFieldAdapter;
import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

public final class LoginBindingImpl extends MasterPasswordBinding {
    public static final SparseIntArray sViewsWithIds;
    public ViewModelClickListener clickListener;
    /**
     * Attached by executeBindings on full rebinds; while no view model is set, typed text is not
     * stored anywhere.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String password = TextFieldAdapter.getText(LoginBindingImpl.this.passwordEdit);
            AuthViewModel viewModel = LoginBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.password = password;
            }
        }
    };
    public long mDirtyFlags = -1;
    public final Button loginButton;

    /**
     * One instance is cached in clickListener and only its viewModel is swapped, and it reaches
     * the button only after that field is set.
     */
    public static final class ViewModelClickListener implements View.OnClickListener {
        public AuthViewModel viewModel;

        @Override
        public final void onClick(View view) {
            this.viewModel.login(view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these four views are looked up by id, into indices 3 to 6; the root, password field
        // and login button take 0 to 2.
        sViewsWithIds.put(R.id.login_layout, 3);
        sViewsWithIds.put(R.id.login_title, 4);
        sViewsWithIds.put(R.id.login_password_layout, 5);
        sViewsWithIds.put(R.id.image_view, 6);
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The login layout (3), password field (1), password layout (5) and root (0) go in the
        // superclass parameter order.
        super(bindingComponent, view, (RelativeLayout) bindings[3], (TextInputEditText) bindings[1], (ErrorClearTextInputLayout) bindings[5], (CoordinatorLayout) bindings[0]);
        this.passwordEdit.setTag(null);
        this.loginButton = (Button) bindings[2];
        this.loginButton.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 makes the first executeBindings attach the watcher as well as set the text
            // and button.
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
        AuthViewModel authViewModel = this.viewModel;
        ViewModelClickListener viewModelClickListener = null;
        // The password is read only when bit 1 or 2 is set and a view model exists; otherwise it
        // stays null.
        String password = (dirtyFlags & 3) == 0 || authViewModel == null ? null : authViewModel.password;
        if ((dirtyFlags & 3) != 0) {
            if (authViewModel != null) {
                ViewModelClickListener cachedClickListener = this.clickListener;
                if (cachedClickListener == null) {
                    cachedClickListener = new ViewModelClickListener();
                    this.clickListener = cachedClickListener;
                }
                cachedClickListener.viewModel = authViewModel;
                viewModelClickListener = cachedClickListener;
            }
            // Runs even with no view model, so a full rebind before setViewModel writes null into
            // the field and removes the button's listener.
            TextFieldAdapter.setText(this.passwordEdit, password);
            this.loginButton.setOnClickListener(viewModelClickListener);
        }
        // Example: after setViewModel the flags are 1, so 1 & 3 refreshes the text and listener,
        // while 1 & 2 is zero and the watcher is not attached again.
        if ((dirtyFlags & 2) != 0) {
            TextFieldAdapter.setWatcher(this.passwordEdit, this.passwordWatcher);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
        synchronized (this) {
            // OR keeps any pending full-rebind bit, so setting the view model right after
            // construction still attaches the watcher.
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
