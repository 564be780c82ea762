/*
 * Declares the binding type for the activity_init layout. It holds the password and confirmation
 * fields, the master password input layout, the init container and the root, plus two variables.
 * reinitialize chooses which title and description texts the concrete binding shows, and viewModel
 * supplies the field values and the button action. inflate() builds it from activity_init with no
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

import dk.velrimex.passvault.R;

public abstract class InitBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final TextInputEditText confirmPasswordEdit;
    public final RelativeLayout initLayout;
    public final ErrorClearTextInputLayout masterPasswordLayout;
    public final TextInputEditText passwordEdit;
    public final CoordinatorLayout rootLayout;
    /**
     * Written by setReinitialize(). It is read on each bind that has bit 1 or the initial bit 4
     * set.
     */
    public boolean reinitialize;
    public AuthViewModel viewModel;

    public InitBinding(Object bindingComponent, View view, TextInputEditText passwordEdit, RelativeLayout initLayout, TextInputEditText confirmPasswordEdit, ErrorClearTextInputLayout masterPasswordLayout, CoordinatorLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.passwordEdit = passwordEdit;
        this.initLayout = initLayout;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.masterPasswordLayout = masterPasswordLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setReinitialize(boolean reinitialize);

    public abstract void setViewModel(AuthViewModel authViewModel);

    public static InitBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<InitBinding>inflateInternal(inflater, R.layout.activity_init, null, false, DataBindingUtil.getDefaultComponent());
    }
}
