package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

/**
 * Binds the master password change screen: current, new and confirm fields, with error layouts for
 * the first two.
 */
public abstract class InitializeBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    public AuthViewModel viewModel;
    public final TextInputEditText confirmPasswordEdit;
    public final TextInputEditText masterPasswordEdit;
    public final ErrorClearTextInputLayout masterPasswordLayout;
    public final TextInputEditText newMasterPasswordEdit;
    public final ErrorClearTextInputLayout newMasterPasswordLayout;
    public final CoordinatorLayout rootLayout;

    /**
     * Arguments differ from field order: confirm field first, then the current password field and
     * its layout, then the new password field and its layout, then the root.
     */
    public InitializeBinding(Object obj, View view, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, ErrorClearTextInputLayout errorClearTextInputLayout, TextInputEditText textInputEditText3, ErrorClearTextInputLayout errorClearTextInputLayout2, CoordinatorLayout coordinatorLayout) {
        super(obj, view, 0);
        this.confirmPasswordEdit = textInputEditText;
        this.masterPasswordEdit = textInputEditText2;
        this.masterPasswordLayout = errorClearTextInputLayout;
        this.newMasterPasswordEdit = textInputEditText3;
        this.newMasterPasswordLayout = errorClearTextInputLayout2;
        this.rootLayout = coordinatorLayout;
    }

    public abstract void setViewModel(AuthViewModel authViewModel);
}
