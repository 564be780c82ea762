/*
 * Declares the binding type for the generate_password_dialog layout. It holds a charset spinner,
 * decrease and increase buttons, a length text and a strength image, plus the PasswordViewModel
 * variable. The base constructor reserves one local observable slot, which the concrete binding
 * uses for the view model's LiveData. inflate() builds it with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dialogs.PasswordViewModel;

import dk.velrimex.passvault.R;

public abstract class PasswordOptionsBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final AppCompatSpinner charsetSpinner;
    public final ImageView decreaseButton;
    public final ImageView increaseButton;
    public final TextView lengthText;
    public final ImageView strengthImage;
    public PasswordViewModel viewModel;

    public PasswordOptionsBinding(Object bindingComponent, View view, AppCompatSpinner charsetSpinner, ImageView decreaseButton, ImageView increaseButton, TextView lengthText, ImageView strengthImage) {
        // 1 is the number of observable fields this binding can track.
        super(bindingComponent, view, 1);
        this.charsetSpinner = charsetSpinner;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.lengthText = lengthText;
        this.strengthImage = strengthImage;
    }

    public abstract void setViewModel(PasswordViewModel passwordViewModel);

    public static PasswordOptionsBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PasswordOptionsBinding>inflateInternal(inflater, R.layout.generate_password_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
