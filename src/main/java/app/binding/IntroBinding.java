/*
 * Declares the intro screen's finish, next and skip buttons and its view pager, with abstract
 * hooks for refreshing the indicators and receiving a LicenseViewModel presenter.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.welcome.LicenseViewModel;

public abstract class IntroBinding extends ViewDataBinding {
    public final Button introBtnFinish;
    public final ImageButton introBtnNext;
    public final Button introBtnSkip;
    public final ViewPager pager;

    /**
     * Stores the four views as given; the subclass picks them from fixed indices of its bindings
     * array.
     */
    public IntroBinding(Object obj, View view, Button introBtnFinish, ImageButton introBtnNext, Button introBtnSkip, ViewPager pager) {
        super(obj, view, 0);
        this.introBtnFinish = introBtnFinish;
        this.introBtnNext = introBtnNext;
        this.introBtnSkip = introBtnSkip;
        this.pager = pager;
    }

    public abstract void refreshIndicators();

    public abstract void setPresenter(LicenseViewModel presenter);
}
