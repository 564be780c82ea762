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
 * Views of the add form: name, username, password, notes and url inputs, the generate and save
 * buttons, and the error layouts of the name and password fields.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    public final Button saveButton;
    public final ErrorClearTextInputLayout nameLayout;
    public final TextInputEditText usernameInput;
    public final TextInputEditText urlInput;
    public final TextInputEditText passwordInput;
    public final ErrorClearTextInputLayout passwordLayout;
    public DataAddEditViewModel presenter;
    public final CoordinatorLayout rootLayout;
    public final Button generateButton;
    public final TextInputEditText nameInput;
    public final TextInputEditText notesInput;

    /**
     * Parameters do not follow field order: generate button, notes, password, root, password
     * layout, save button, name, name layout, url, username.
     */
    public ChangePasswordBinding(Object obj, View view, Button generateButton, TextInputEditText notesInput, TextInputEditText passwordInput, CoordinatorLayout rootLayout, ErrorClearTextInputLayout passwordLayout, Button saveButton, TextInputEditText nameInput, ErrorClearTextInputLayout nameLayout, TextInputEditText urlInput, TextInputEditText usernameInput) {
        super(obj, view, 0);
        this.generateButton = generateButton;
        this.notesInput = notesInput;
        this.passwordInput = passwordInput;
        this.rootLayout = rootLayout;
        this.passwordLayout = passwordLayout;
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.urlInput = urlInput;
        this.usernameInput = usernameInput;
    }

    public abstract void setPresenter(DataAddEditViewModel presenter);

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ChangePasswordBinding>inflateInternal(inflater, R.layout.data_add_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
