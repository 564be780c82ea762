/*
 * Declares the verify-master-password dialog's root layout, password input, its error layout and
 * verify button, and inflates that dialog layout through data binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

import dk.velrimex.passvault.R;

public abstract class PasswordVerifyBinding extends ViewDataBinding {
    public static final int PASSWORD_INCLUDE_ID = 0;
    public final LinearLayout rootLayout;
    public final TextInputEditText mainPassword;
    public final ErrorClearTextInputLayout mainPasswordLayout;
    public final Button verifyButton;

    /**
     * Stores each view as given; the generated subclass supplies them from its bindings array.
     */
    public PasswordVerifyBinding(Object obj, View view, LinearLayout rootLayout, TextInputEditText mainPassword, ErrorClearTextInputLayout mainPasswordLayout, Button verifyButton) {
        super(obj, view, 0);
        this.rootLayout = rootLayout;
        this.mainPassword = mainPassword;
        this.mainPasswordLayout = mainPasswordLayout;
        this.verifyButton = verifyButton;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned binding's
     * root view itself; the default binding component is used.
     */
    public static PasswordVerifyBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PasswordVerifyBinding>inflateInternal(inflater, R.layout.verify_master_password_dialog_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
