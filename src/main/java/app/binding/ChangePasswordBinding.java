package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.data.entries.DataAddEditViewModel;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

import dk.velrimex.passvault.R;

/**
 * Holds old, new and confirm password inputs, hint and extra inputs, submit and cancel buttons,
 * and error layouts for the old and confirm fields.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    public final Button cancelButton;
    public final ErrorClearTextInputLayout confirmLayout;
    public final TextInputEditText extraInput;
    public final TextInputEditText hintInput;
    public final TextInputEditText newPasswordInput;
    public final ErrorClearTextInputLayout oldPasswordLayout;
    public DataAddEditViewModel presenter;
    public final CoordinatorLayout rootLayout;
    public final Button submitButton;
    public final TextInputEditText confirmInput;
    public final TextInputEditText oldPasswordInput;

    /**
     * Parameters do not follow field order: submit button, old password, new password, root, old
     * layout, cancel button, confirm input, confirm layout, hint, extra.
     */
    public ChangePasswordBinding(Object obj, View view, Button button, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, CoordinatorLayout coordinatorLayout, ErrorClearTextInputLayout errorClearTextInputLayout, Button button2, TextInputEditText textInputEditText3, ErrorClearTextInputLayout errorClearTextInputLayout2, TextInputEditText textInputEditText4, TextInputEditText textInputEditText5) {
        super(obj, view, 0);
        this.submitButton = button;
        this.oldPasswordInput = textInputEditText;
        this.newPasswordInput = textInputEditText2;
        this.rootLayout = coordinatorLayout;
        this.oldPasswordLayout = errorClearTextInputLayout;
        this.cancelButton = button2;
        this.confirmInput = textInputEditText3;
        this.confirmLayout = errorClearTextInputLayout2;
        this.hintInput = textInputEditText4;
        this.extraInput = textInputEditText5;
    }

    public abstract void setPresenter(DataAddEditViewModel dataAddEditViewModel);

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ChangePasswordBinding>inflateInternal(inflater, R.layout.data_add_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
