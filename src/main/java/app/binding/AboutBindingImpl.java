package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.R;

/**
 * Nothing in this layout is bound. b() only clears the flags, so e() reports no pending work
 * afterwards.
 */
public final class AboutBindingImpl extends AboutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.appNameAndVersion, 1);
        sViewsWithIds.put(R.id.shareImage, 2);
        sViewsWithIds.put(R.id.logoImage, 3);
    }

    public AboutBindingImpl(e_2 dataBindingComponent, View view) {
        // Four slots: the tagged root at 0 plus the three untagged ids.
        this(dataBindingComponent, view, ViewDataBinding.i(dataBindingComponent, view, 4, sViewsWithIds));
    }

    private AboutBindingImpl(e_2 dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1], (ImageView) bindings[2]);
        ImageView logoImage = (ImageView) bindings[3];
        ((ScrollView) bindings[0]).setTag((String) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        l();
    }

    @Override
    public final void b() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean j(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setViewModel(AuthViewModel authViewModel) {
    }
}
