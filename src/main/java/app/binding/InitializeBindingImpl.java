/*
 * Two-way binds the change-master-password form to an AuthViewModel and runs the change when the
 * confirm button is pressed. Text watchers copy each field into the view model's password,
 * newPassword and confirmPassword, and executeBindings pushes those strings back and points the
 * button at a cached ConfirmClickListener holding the view model. A click checks that all three
 * are non-empty, that both passwords have at least 6 characters, that the current one passes
 * checkPassword and that the new one matches its confirmation. Only then does it replace the
 * keystore master key, save the new password and re-encrypt stored entries.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthCallback;
import app.auth.AuthViewModel;
import app.auth.ChangeMainPasswordKt;
import app.security.KeyStoreHolder;
import app.adapters.TextFieldAdapter;
import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;
import java.util.Objects;

public final class InitializeBindingImpl extends InitializeBinding {
    public static final SparseIntArray sViewsWithIds;
    public ConfirmClickListener submitClickListener;
    /**
     * Runs on each text change of the confirm field once executeBindings attaches it, and copies
     * the text into confirmPassword; while no view model is set, the text is dropped.
     */
    public InverseBindingListener confirmPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextFieldAdapter.getText(InitializeBindingImpl.this.confirmPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.confirmPassword = text;
            }
        }
    };
    /**
     * Works like the confirm watcher, but for the current master password field, writing password.
     */
    public InverseBindingListener masterPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextFieldAdapter.getText(InitializeBindingImpl.this.masterPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.password = text;
            }
        }
    };
    /**
     * Writes the new master password field into newPassword on each change.
     */
    public InverseBindingListener newMasterPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextFieldAdapter.getText(InitializeBindingImpl.this.newMasterPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.newPassword = text;
            }
        }
    };
    /**
     * Bit 1 is set by setViewModel and bit 2 by the constructor and invalidateAll; executeBindings
     * reads and clears them together.
     */
    public long mDirtyFlags = -1;
    public final Button confirmButton;

    /**
     * Holds the view model in a mutable field so executeBindings can reuse one instance and only
     * swap the value, which it sets before the listener reaches the button.
     */
    public static final class ConfirmClickListener implements View.OnClickListener {
        public AuthViewModel value;

        @Override
        public final void onClick(View view) {
            try {
                AuthViewModel viewModel = this.value;
                String password = viewModel.password;
                // Each of the three strings must be non-null and non-empty to reach the checks;
                // otherwise control falls through to the enter_passwords error at the bottom.
                if (password != null && password.length() != 0) {
                    String newPassword = viewModel.newPassword;
                    if (newPassword != null && newPassword.length() != 0) {
                        String confirmPassword = viewModel.confirmPassword;
                        if (confirmPassword != null && confirmPassword.length() != 0) {
                            // Length is checked before checkPassword, so a short entry is rejected
                            // without being verified. For example, "abc" (3 characters) gives
                            // password_too_short with code 0 and stops here.
                            if (viewModel.password.length() < 6) {
                                AuthCallback callback = viewModel.listener;
                                if (callback != null) {
                                    // The second argument differs per failure: 0 for the length
                                    // and empty cases, 1 for a failed check, 2 for a mismatch.
                                    callback.onError(R.string.password_too_short, 0);
                                }
                                return;
                            }
                            // A current password that fails checkPassword ends the click here,
                            // before any keystore change.
                            if (!viewModel.checkPassword(viewModel.password)) {
                                AuthCallback callback = viewModel.listener;
                                if (callback != null) {
                                    callback.onError(R.string.login_failure, 1);
                                }
                                return;
                            }
                            if (!Objects.equals(viewModel.newPassword, viewModel.confirmPassword)) {
                                AuthCallback callback = viewModel.listener;
                                if (callback != null) {
                                    callback.onError(R.string.initialize_mismatch_text, 2);
                                }
                                return;
                            }
                            if (Objects.equals(viewModel.newPassword, viewModel.confirmPassword)) {
                                // The new password is held to the same 6-character minimum as the
                                // current one, checked only after it matches its confirmation.
                                if (viewModel.newPassword.length() < 6) {
                                    AuthCallback callback = viewModel.listener;
                                    if (callback != null) {
                                        callback.onError(R.string.password_too_short, 0);
                                    }
                                    return;
                                }
                            }
                            String currentPassword = viewModel.password;
                            String newMasterPassword = viewModel.newPassword;
                            // Both keys are derived from the plain passwords before the keystore
                            // entry is deleted, and both go to the re-encryption call below.
                            byte[] oldKey = viewModel.getEncryptionService().hmacSha256(currentPassword);
                            byte[] newKey = viewModel.getEncryptionService().hmacSha256(newMasterPassword);
                            KeyStoreHolder keyStoreHolder = viewModel.getEncryptionService().getKeyStoreHolder();
                            // The old keystore key is replaced by a new one before the new master
                            // password is stored under it.
                            keyStoreHolder.getKeyStore().deleteEntry("MASTER_KEY");
                            KeyStoreHolder.createMasterKey(keyStoreHolder);
                            viewModel.getEncryptionService().savePassword(newMasterPassword);

                            // Re-encrypt the stored entries on a background coroutine and block this thread until done.
                            ChangeMainPasswordKt.changeMainPasswordBlocking(viewModel, oldKey, newKey);
                            // Returns straight after the re-encryption, so the error callback
                            // below is reached only when a field is empty.
                            return;
                        }
                    }
                }
                AuthCallback callback = viewModel.listener;
                if (callback != null) {
                    callback.onError(R.string.enter_passwords, 0);
                }
            } catch (Throwable thrown) {
                // Any throwable from the checks or the key work, checked ones included, leaves
                // onClick unchanged; the throw keyword only satisfies the compiler, as sneakyThrow
                // never returns.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them, as onClick cannot declare any.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are looked up by id, into indices 5 and 6; the root and the other
        // four views take indices 0 to 4.
        sViewsWithIds.put(R.id.master_password_layout, 5);
        sViewsWithIds.put(R.id.new_master_password_layout, 6);
    }

    public InitializeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Size 7 covers indices 0 to 6: root, current password, new password, confirm password,
        // confirm button and the two error layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }

    private InitializeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextInputEditText) bindings[3], (TextInputEditText) bindings[1], (ErrorClearTextInputLayout) bindings[5], (TextInputEditText) bindings[2], (ErrorClearTextInputLayout) bindings[6], (CoordinatorLayout) bindings[0]);
        this.confirmPasswordEdit.setTag(null);
        this.masterPasswordEdit.setTag(null);
        this.confirmButton = (Button) bindings[4];
        this.confirmButton.setTag(null);
        this.newMasterPasswordEdit.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 makes the first executeBindings attach the text watchers as well as set the
            // texts.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String confirmPassword = null;
        String password;
        String newPassword;
        ConfirmClickListener confirmClickListener;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setViewModel that arrives
            // during the binding sets a fresh bit and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AuthViewModel authViewModel = this.viewModel;
        // With no view model or no dirty bit, the three strings and the listener stay null, so a
        // full rebind before setViewModel clears the fields and the button's listener.
        if ((dirtyFlags & 3) == 0 || authViewModel == null) {
            password = null;
            newPassword = null;
            confirmClickListener = null;
        } else {
            confirmPassword = authViewModel.confirmPassword;
            password = authViewModel.password;
            newPassword = authViewModel.newPassword;
            confirmClickListener = this.submitClickListener;
            if (confirmClickListener == null) {
                confirmClickListener = new ConfirmClickListener();
                this.submitClickListener = confirmClickListener;
            }
            confirmClickListener.value = authViewModel;
        }
        // Example: after setViewModel the flags are 1, so 1 & 3 is nonzero and the fields and
        // button are refreshed, but 1 & 2 is zero and the watchers are not attached again.
        if ((3 & dirtyFlags) != 0) {
            TextFieldAdapter.setText(this.confirmPasswordEdit, confirmPassword);
            TextFieldAdapter.setText(this.masterPasswordEdit, password);
            this.confirmButton.setOnClickListener(confirmClickListener);
            TextFieldAdapter.setText(this.newMasterPasswordEdit, newPassword);
        }
        // Watchers are attached only on a full rebind (bit 2), that is, after construction or
        // invalidateAll.
        if ((dirtyFlags & 2) != 0) {
            TextFieldAdapter.setWatcher(this.confirmPasswordEdit, this.confirmPasswordEditandroidTextAttrChanged);
            TextFieldAdapter.setWatcher(this.masterPasswordEdit, this.masterPasswordEditandroidTextAttrChanged);
            TextFieldAdapter.setWatcher(this.newMasterPasswordEdit, this.newMasterPasswordEditandroidTextAttrChanged);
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
            // OR keeps a pending full-rebind bit, so a setViewModel right after construction still
            // leads to the watchers being attached.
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
        // Only the viewModel variable id is accepted; any other id returns false and leaves the
        // binding unchanged.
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
