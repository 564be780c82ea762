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
import app.auth.ChangeMainPasswordContinuation;
import app.auth.ReencryptEntriesContinuation;
import app.security.KeyStoreHolder;
import bindingadapters.BindingAdapters;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;
import java.util.Objects;
import java.util.concurrent.locks.LockSupport;
import x6.h1;
import x6.o0_2;

/**
 * Binds an AuthViewModel to the three password fields and the confirm button. Bit 1 of mDirtyFlags
 * marks a new view model, bit 2 the first pass.
 */
public final class InitializeBindingImpl extends InitializeBinding {
    public static final SparseIntArray sViewsWithIds;
    public ConfirmClickListener submitClickListener;
    /**
     * Each of the three watchers copies one field into the view model. Input typed while no view
     * model is set is not stored.
     */
    public InverseBindingListener confirmPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(InitializeBindingImpl.this.confirmPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.confirmPassword = text;
            }
        }
    };
    public InverseBindingListener masterPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(InitializeBindingImpl.this.masterPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.password = text;
            }
        }
    };
    public InverseBindingListener newMasterPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(InitializeBindingImpl.this.newMasterPasswordEdit);
            AuthViewModel viewModel = InitializeBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.newPassword = text;
            }
        }
    };
    public long mDirtyFlags = -1;
    public final Button confirmButton;

    public static final class ConfirmClickListener implements View.OnClickListener {
        public AuthViewModel value;

        @Override
        public final void onClick(View view) {
            try {
                // value is always assigned a non-null view model before executeBindings attaches
                // this listener.
                AuthViewModel viewModel = this.value;
                String password = viewModel.password;
                // All three fields must be non-null and non-empty; otherwise control falls through
                // to the enter_passwords error at the end.
                if (password != null && password.length() != 0) {
                    String newPassword = viewModel.newPassword;
                    if (newPassword != null && newPassword.length() != 0) {
                        String confirmPassword = viewModel.confirmPassword;
                        if (confirmPassword != null && confirmPassword.length() != 0) {
                            // The current password is length-checked before checkPassword, so
                            // fewer than 6 characters never reaches the key check.
                            if (viewModel.password.length() < 6) {
                                // With no callback the error is not shown, but the click is still
                                // abandoned.
                                AuthCallback callback = viewModel.callback;
                                if (callback != null) {
                                    callback.showError(R.string.password_too_short, 0);
                                }
                                return;
                            }
                            if (!viewModel.checkPassword(viewModel.password)) {
                                AuthCallback callback = viewModel.callback;
                                if (callback != null) {
                                    callback.showError(R.string.login_failure, 1);
                                }
                                return;
                            }
                            // The mismatch check runs before the new password's length check, so
                            // new "abc" with confirm "abd" reports a mismatch, not too short.
                            if (!Objects.equals(viewModel.newPassword, viewModel.confirmPassword)) {
                                AuthCallback callback = viewModel.callback;
                                if (callback != null) {
                                    callback.showError(R.string.initialize_mismatch_text, 2);
                                }
                                return;
                            }
                            if (Objects.equals(viewModel.newPassword, viewModel.confirmPassword)) {
                                if (viewModel.newPassword.length() < 6) {
                                    AuthCallback callback = viewModel.callback;
                                    if (callback != null) {
                                        callback.showError(R.string.password_too_short, 0);
                                    }
                                    return;
                                }
                            }
                            String currentPassword = viewModel.password;
                            String newMasterPassword = viewModel.newPassword;
                            // Both keys are derived before MASTER_KEY is deleted and the new
                            // master password is set, so the old key is already in hand for
                            // re-encryption.
                            byte[] oldKey = viewModel.passwordManager.deriveKey(currentPassword);
                            byte[] newKey = viewModel.passwordManager.deriveKey(newMasterPassword);
                            KeyStoreHolder keyStoreHolder = viewModel.passwordManager.keyStoreHolder;
                            // The deletion is persisted before setMasterPassword runs.
                            keyStoreHolder.keyStore.deleteEntry("MASTER_KEY");
                            KeyStoreHolder.persist(viewModel.passwordManager.keyStoreHolder);
                            viewModel.passwordManager.setMasterPassword(newMasterPassword);

                            // Re-encrypt the stored entries on a background coroutine and block this thread until done.
                            x6.q_2 failure = null;
                            ReencryptEntriesContinuation reencrypt = new ReencryptEntriesContinuation(viewModel, oldKey, newKey, null);
                            f6.g_2 emptyContext = f6.g_2.l;
                            f6.f_2 context = emptyContext;
                            x6.k0_2 dispatcher = x6.d0_2.a;
                            // Either branch leaves context equal to the dispatcher, so the
                            // re-encryption job always starts with x6.d0_2.a.
                            if (context != dispatcher) {
                                emptyContext.plus(dispatcher);
                                context = dispatcher;
                            }
                            x6.z_2<d6.h_2> deferred = new x6.z_2<>(context, true);
                            deferred.W(1, deferred, reencrypt);
                            // The second job receives the first job's handle through deferred.
                            ChangeMainPasswordContinuation change = new ChangeMainPasswordContinuation(deferred, viewModel, null);
                            // The blocking wait below is tied to the thread that delivered the
                            // click.
                            Thread thread = Thread.currentThread();
                            f6.e_2.a_2 interceptorKey = f6.e_2.a_2.l;
                            h1 eventLoopHolder = h1.a;
                            x6.h0_2 eventLoop = h1.a();
                            // The dispatcher is added only when the event loop is not itself the
                            // dispatcher and holds nothing under interceptorKey.
                            f6.f_2 blockingContext = eventLoop != dispatcher && eventLoop.get(interceptorKey) == null ? eventLoop.plus(dispatcher) : eventLoop;
                            x6.c_2 blocking = new x6.c_2<>(blockingContext, thread, eventLoop);
                            blocking.W(1, blocking, change);
                            try {
                                x6.h0_2 loop = blocking.o;
                                if (loop != null) {
                                    int flag = x6.h0_2.p;
                                    // Paired with the U(false) call in the finally block, which
                                    // runs even when the wait throws.
                                    loop.X(false);
                                }
                                try {
                                    while (true) {
                                        // Thread.interrupted also clears the flag. The interrupt
                                        // is handed to blocking.h and then thrown, ending the
                                        // wait.
                                        if (Thread.interrupted()) {
                                            InterruptedException interrupted = new InterruptedException();
                                            blocking.h(interrupted);
                                            throw interrupted;
                                        }
                                        x6.h0_2 currentLoop = blocking.o;
                                        // With no loop the park has no time limit and ends only on
                                        // unpark or interrupt.
                                        long parkNanos = currentLoop == null ? Long.MAX_VALUE : currentLoop.Z();
                                        // The wait ends once blocking.y() no longer returns an
                                        // o0_2 instance.
                                        if (!(blocking.y() instanceof o0_2)) {
                                            break;
                                        }
                                        // parkNanos may return early or spuriously, so the state
                                        // is checked again on every pass.
                                        LockSupport.parkNanos(blocking, parkNanos);
                                    }
                                } finally {
                                    x6.h0_2 currentLoop = blocking.o;
                                    if (currentLoop != null) {
                                        int flag = x6.h0_2.p;
                                        currentLoop.U(false);
                                    }
                                }
                            } catch (Throwable e) {
                                throw e;
                            }
                            // If the final state is an x6.q_2, the throwable in its field a is
                            // rethrown here instead of returning normally.
                            Object state = c7.b_2.i(blocking.y());
                            if (state instanceof x6.q_2) {
                                failure = (x6.q_2) state;
                            }
                            if (failure != null) {
                                throw failure.a;
                            }
                            return;
                        }
                    }
                }
                AuthCallback callback = viewModel.callback;
                if (callback != null) {
                    callback.showError(R.string.enter_passwords, 0);
                }
            } catch (Throwable thrown) {
                // Any throwable, checked ones included, leaves onClick unwrapped.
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
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.master_password_layout, 5);
        sparseIntArray.put(R.id.new_master_password_layout, 6);
    }

    public InitializeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 7 covers indices 0 to 6: root 0, current 1, new 2, confirm 3, button 4, and the two
        // error layouts at 5 and 6.
        this(bindingComponent, view, ViewDataBinding.i(bindingComponent, view, 7, sViewsWithIds));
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AuthViewModel authViewModel = this.viewModel;
        // With no view model every field is cleared and the click listener removed, instead of
        // keeping values from an earlier model.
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
        // Example: the first pass has flags 2, and 2 & 3 is non-zero, so fields are filled and
        // watchers attached. A later setViewModel leaves flags 1, which refills the fields but
        // skips the watchers.
        if ((3 & dirtyFlags) != 0) {
            BindingAdapters.setText(this.confirmPasswordEdit, confirmPassword);
            BindingAdapters.setText(this.masterPasswordEdit, password);
            this.confirmButton.setOnClickListener(confirmClickListener);
            BindingAdapters.setText(this.newMasterPasswordEdit, newPassword);
        }
        // Bit 2 is set only in the constructor, so each watcher is attached once.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.setTextWatcher(this.confirmPasswordEdit, this.confirmPasswordEditandroidTextAttrChanged);
            BindingAdapters.setTextWatcher(this.masterPasswordEdit, this.masterPasswordEditandroidTextAttrChanged);
            BindingAdapters.setTextWatcher(this.newMasterPasswordEdit, this.newMasterPasswordEditandroidTextAttrChanged);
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
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
