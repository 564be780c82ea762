/*
 * Declares the binding type for the activity_locked layout. It holds a message text inside a
 * content layout, plus the AuthViewModel whose lastMessage the concrete binding shows. inflate()
 * builds it with no parent and the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.R;

public abstract class InfoBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final LinearLayout contentLayout;
    public final TextView messageText;
    /**
     * Assigned by setViewModel(). A null model leaves the message text empty after the next bind.
     */
    public AuthViewModel viewModel;

    public InfoBinding(Object bindingComponent, View view, TextView messageText, LinearLayout contentLayout) {
        super(bindingComponent, view, 0);
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(AuthViewModel authViewModel);

    public static InfoBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<InfoBinding>inflateInternal(inflater, R.layout.activity_locked, null, false, DataBindingUtil.getDefaultComponent());
    }
}
