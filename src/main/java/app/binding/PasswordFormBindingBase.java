/*
 * Holds the data_edit_fragment form's views for PasswordFormBinding: generate and save buttons,
 * five TextInputEditText fields, two ErrorClearTextInputLayout wrappers and the root
 * CoordinatorLayout. It also holds the DataAddEditViewModel that binding reads. inflate passes a
 * null parent and false, so the returned root is attached to nothing and the caller adds it where
 * needed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

import app.data.entries.DataAddEditViewModel;

import dk.velrimex.passvault.R;

public abstract class PasswordFormBindingBase extends ViewDataBinding {
  /**
   * ViewDataBinding receives this as its count of local observed fields, so no observable is
   * tracked.
   */
  public static final int rootIndex = 0;

  public final Button generateButton;

  public final TextInputEditText notesField;

  public final TextInputEditText passwordField;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Slot 9, placed by its id rather than by a binding expression; the binding never writes to it.
   */
  public final ErrorClearTextInputLayout passwordLayout;

  public final Button saveButton;

  public final TextInputEditText nameField;

  /**
   * Slot 8, placed the same way and also never written by the binding.
   */
  public final ErrorClearTextInputLayout systemLayout;

  public final TextInputEditText urlField;

  public final TextInputEditText usernameField;

  /**
   * executeBindings reads it for the texts and listeners, and every watcher reads it again when
   * its field changes; a direct write marks nothing dirty.
   */
  public DataAddEditViewModel viewModel;

  public PasswordFormBindingBase(Object _bindingComponent, View _root, Button generateButton,
      TextInputEditText notesField, TextInputEditText passwordField, CoordinatorLayout coordinatorLayout,
      ErrorClearTextInputLayout passwordLayout, Button saveButton, TextInputEditText nameField,
      ErrorClearTextInputLayout systemLayout, TextInputEditText urlField, TextInputEditText usernameField) {
    super(_bindingComponent, _root, rootIndex);
    this.generateButton = generateButton;
    this.notesField = notesField;
    this.passwordField = passwordField;
    this.coordinatorLayout = coordinatorLayout;
    this.passwordLayout = passwordLayout;
    this.saveButton = saveButton;
    this.nameField = nameField;
    this.systemLayout = systemLayout;
    this.urlField = urlField;
    this.usernameField = usernameField;
  }

  public abstract void setViewModel(DataAddEditViewModel viewModel);

  /**
   * With a null parent, the root element's layout attributes produce no layout parameters, and the
   * caller attaches the root itself.
   */
  public static PasswordFormBindingBase inflate(LayoutInflater inflater) {
    return ViewDataBinding.<PasswordFormBindingBase>inflateInternal(inflater, R.layout.data_edit_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
