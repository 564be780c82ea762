package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import app.auth.AuthViewModel;

import dk.velrimex.passvault.R;

/**
 * Dirty bits: 1 means the view model was set and 2 means the initial bind. lastMessage is read
 * once per bind, so later changes to it stay hidden until setViewModel runs again.
 */
public final class InfoBindingImpl extends InfoBinding {
    public long mDirtyFlags = -1;

    public InfoBindingImpl(e_2 dataBindingComponent, View view) {
        // Both slots are tagged views, so no table of untagged ids is needed.
        this(dataBindingComponent, view, ViewDataBinding.i(dataBindingComponent, view, 2, null));
    }

    private InfoBindingImpl(e_2 dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (TextView) bindings[1], (LinearLayout) bindings[0]);
        this.messageText.setTag((String) null);
        this.contentLayout.setTag((String) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        l();
    }

    @Override
    public final void b() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AuthViewModel authViewModel = this.viewModel;
        String lastMessage = null;
        long modelFlags = dirtyFlags & 3;
        // A null model clears the message text.
        if (modelFlags != 0 && authViewModel != null) {
            lastMessage = authViewModel.lastMessage;
        }
        if (modelFlags != 0) {
            r0.d_2.b(this.messageText, lastMessage);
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
    public final void setViewModel(AuthViewModel authViewModel) {
        this.viewModel = authViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        a(14);
        l();
    }

    @Override
    public final boolean j(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
