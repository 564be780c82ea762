/*
 * Drives the password length control of the generator dialog. Each button click reads the stored
 * length from the view model's prefs, steps it within 1 to 99, saves it and posts it as a String
 * into the passwords LiveData. executeBindings() observes that LiveData through local slot 0 and
 * shows its value in lengthText. onFieldChange() turns a LiveData update into bit 1, which
 * refreshes the text without rebinding the listeners. Bit 2 from setViewModel() and bit 4 from the
 * constructor and invalidateAll() also resubscribe and repoint both click listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.dialogs.PasswordViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

import java.util.Objects;

public final class PasswordOptionsBindingImpl extends PasswordOptionsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Both listener objects are created on the first bind with a model and reused; only their
     * viewModel field changes.
     */
    public IncreaseLengthListener increaseListener;
    public DecreaseLengthListener decreaseListener;
    public long mDirtyFlags = -1;

    public static final class IncreaseLengthListener implements View.OnClickListener {
        public PasswordViewModel viewModel;

        @Override
        public final void onClick(View view) {
            PasswordViewModel passwordViewModel = this.viewModel;
            Objects.requireNonNull(passwordViewModel);
            // Starts from 10 when nothing is stored. Example: a stored 99 stays 99, and a stored
            // 42 becomes 43.
            int length = passwordViewModel.prefs.getInt("prefs_password_length_key", 10);
            if (length < 99) {
                length++;
            }
            passwordViewModel.prefs.putInt("prefs_password_length_key", length);
            // passwords is the LiveData that executeBindings() shows in lengthText, so the length goes in as a
            // String.
            passwordViewModel.passwords.setValue(String.valueOf(length));
        }
    }

    public static final class DecreaseLengthListener implements View.OnClickListener {
        public PasswordViewModel viewModel;

        @Override
        public final void onClick(View view) {
            PasswordViewModel passwordViewModel = this.viewModel;
            Objects.requireNonNull(passwordViewModel);
            int length = passwordViewModel.prefs.getInt("prefs_password_length_key", 10);
            // Keeps the length at least 1. Example: a stored 1 stays 1, and a stored 10 becomes 9.
            if (length > 1) {
                length--;
            }
            passwordViewModel.prefs.putInt("prefs_password_length_key", length);
            // Posting the value makes the observer set up in executeBindings() mark bit 1, which
            // refreshes lengthText.
            passwordViewModel.passwords.setValue(String.valueOf(length));
        }
    }

    static {
        sViewsWithIds.put(R.id.charset, 4);
        sViewsWithIds.put(R.id.strengthImage, 5);
        sViewsWithIds.put(R.id.picker, 6);
    }

    public PasswordOptionsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root, the three bound views in slots 1 to 3, and the three mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private PasswordOptionsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order does not follow parameter order: the length text is slot 2 and the increase
        // button is slot 3.
        super(dataBindingComponent, view, (AppCompatSpinner) bindings[4], (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2], (ImageView) bindings[5]);
        this.decreaseButton.setTag(null);
        this.increaseButton.setTag(null);
        this.lengthText.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 makes the first executeBindings() subscribe, set the text and attach the click listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String length;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a LiveData update that arrives during the pass set bit
            // 1 for another pass.
            this.mDirtyFlags = 0;
        }
        PasswordViewModel passwordViewModel = this.viewModel;
        // 7 covers all three bits, so a LiveData update, a new model or a full rebind each refresh
        // the text.
        long modelFlags = dirtyFlags & 7;
        DecreaseLengthListener decreaseLengthListener = null;
        IncreaseLengthListener increaseLengthListener;
        if (modelFlags != 0) {
            LiveData liveData = passwordViewModel != null ? passwordViewModel.passwords : null;
            // Observe the current length LiveData, dropping the observer of a previous one.
            updateLiveDataRegistration(0, liveData);
            // A null model or LiveData leaves length null, which empties lengthText.
            if (liveData != null) {
                length = (String) liveData.getValue();
            } else {
                length = null;
            }
            // Listeners change only on bits 2 and 4. A bit-1 pass from a LiveData update leaves
            // both null here, but they are not applied, because the attach step below also
            // requires bit 2 or bit 4.
            if ((dirtyFlags & 6) != 0 && passwordViewModel != null) {
                decreaseLengthListener = this.decreaseListener;
                if (decreaseLengthListener == null) {
                    decreaseLengthListener = new DecreaseLengthListener();
                    this.decreaseListener = decreaseLengthListener;
                }
                decreaseLengthListener.viewModel = passwordViewModel;
                increaseLengthListener = this.increaseListener;
                if (increaseLengthListener == null) {
                    increaseLengthListener = new IncreaseLengthListener();
                    this.increaseListener = increaseLengthListener;
                }
                increaseLengthListener.viewModel = passwordViewModel;
            } else {
                increaseLengthListener = null;
            }
        } else {
            length = null;
            increaseLengthListener = null;
        }
        if ((dirtyFlags & 6) != 0) {
            this.decreaseButton.setOnClickListener(decreaseLengthListener);
            this.increaseButton.setOnClickListener(increaseLengthListener);
        }
        if (modelFlags != 0) {
            TextViewBindingAdapter.setText(this.lengthText, length);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the passwords LiveData, is registered; any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        // fieldId 0 is the whole-object change id, which is what a LiveData update reports.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setViewModel(PasswordViewModel passwordViewModel) {
        // Bit 2 makes the next executeBindings() resubscribe to the new model's LiveData and repoint both
        // listeners.
        this.viewModel = passwordViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PasswordViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks, 7 and 6, so it redoes the subscription, the text and both
            // listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
