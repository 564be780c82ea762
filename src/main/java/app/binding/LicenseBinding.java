/*
 * Declares the license page's accept switch and license text, and a presenter field that the
 * generated subclass fills through setPresenter.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.welcome.LicenseViewModel;

public abstract class LicenseBinding extends ViewDataBinding {
    public static final int INCLUDE_ID = 0;
    public final SwitchMaterial acceptSwitch;
    public final TextView licenseText;
    public LicenseViewModel presenter;

    /**
     * The switch and text view are stored as given; the presenter is left null here.
     */
    public LicenseBinding(Object obj, View view, SwitchMaterial acceptSwitch, TextView licenseText) {
        super(obj, view, 0);
        this.acceptSwitch = acceptSwitch;
        this.licenseText = licenseText;
    }

    public abstract void setPresenter(LicenseViewModel presenter);
}
