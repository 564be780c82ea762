/*
 * Declares the views of the change-master-password screen (the current, new and confirm inputs,
 * two error layouts and the root) plus the AuthViewModel that the generated subclass reads and
 * writes.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

public abstract class InitializeBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    /**
     * Not final: setViewModel in the subclass assigns it, and it stays null until then, which the
     * subclass treats as having no values to show.
     */
    public AuthViewModel viewModel;
    public final TextInputEditText confirmPasswordEdit;
    public final TextInputEditText masterPasswordEdit;
    public final ErrorClearTextInputLayout masterPasswordLayout;
    public final TextInputEditText newMasterPasswordEdit;
    public final ErrorClearTextInputLayout newMasterPasswordLayout;
    public final CoordinatorLayout rootLayout;

    /**
     * Every view argument is stored as given; the subclass passes them from fixed slots of its
     * bindings array.
     */
    public InitializeBinding(Object obj, View view, TextInputEditText confirmPasswordEdit, TextInputEditText masterPasswordEdit, ErrorClearTextInputLayout masterPasswordLayout, TextInputEditText newMasterPasswordEdit, ErrorClearTextInputLayout newMasterPasswordLayout, CoordinatorLayout rootLayout) {
        super(obj, view, 0);
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.masterPasswordEdit = masterPasswordEdit;
        this.masterPasswordLayout = masterPasswordLayout;
        this.newMasterPasswordEdit = newMasterPasswordEdit;
        this.newMasterPasswordLayout = newMasterPasswordLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(AuthViewModel authViewModel);
}
