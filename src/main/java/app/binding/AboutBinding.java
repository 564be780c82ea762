/*
 * Declares the binding type for the about dialog layout. It holds the app-name text view and the
 * share image view, and declares an abstract view-model setter for the concrete binding to
 * implement. inflate() builds it from about_dialog_fragment with no parent and the default binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.R;

public abstract class AboutBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final TextView appNameText;
    public final ImageView shareImageView;

    public AboutBinding(Object bindingComponent, View view, TextView appNameText, ImageView shareImageView) {
        super(bindingComponent, view, 0);
        this.appNameText = appNameText;
        this.shareImageView = shareImageView;
    }

    public abstract void setViewModel(AuthViewModel viewModel);

    public static AboutBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<AboutBinding>inflateInternal(inflater, R.layout.about_dialog_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
