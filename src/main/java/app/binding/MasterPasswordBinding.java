/*
 * Declares the binding type for the activity_login layout. It holds a password field inside its
 * error-clearing input layout, a container layout and the root, plus the AuthViewModel variable.
 * The subclass implements setViewModel(), and inflate() builds the binding from activity_login
 * with no parent and the default component.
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

public abstract class MasterPasswordBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final RelativeLayout containerLayout;
    public final TextInputEditText passwordEdit;
    public final ErrorClearTextInputLayout passwordInputLayout;
    public final CoordinatorLayout rootLayout;
    /**
     * Null until assigned; this class declares only the field and the abstract setter.
     */
    public AuthViewModel viewModel;

    public MasterPasswordBinding(Object bindingComponent, View view, RelativeLayout containerLayout, TextInputEditText passwordEdit, ErrorClearTextInputLayout passwordInputLayout, CoordinatorLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.containerLayout = containerLayout;
        this.passwordEdit = passwordEdit;
        this.passwordInputLayout = passwordInputLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(AuthViewModel authViewModel);

    public static MasterPasswordBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<MasterPasswordBinding>inflateInternal(inflater, R.layout.activity_login, null, false, DataBindingUtil.getDefaultComponent());
    }
}
