/*
 * Abstract holder of the password TextView. Its subclass maps the views, and inflate builds one
 * through the data-binding framework.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.R;

/**
 * Views of the generated-password display: the password text, which copies it when tapped.
 */
public abstract class DisplayPasswordBinding extends ViewDataBinding {
    public final TextView passwordText;

    public DisplayPasswordBinding(Object bindingComponent, View view, TextView passwordText) {
        // 0: this binding tracks no observable fields.
        super(bindingComponent, view, 0);
        this.passwordText = passwordText;
    }

    public static DisplayPasswordBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and left unattached, so the caller places the root
        // view. It uses the default component set in DataBindingUtil.
        return ViewDataBinding.<DisplayPasswordBinding>inflateInternal(inflater, R.layout.display_password_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
