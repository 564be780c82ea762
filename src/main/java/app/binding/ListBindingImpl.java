/*
 * Turns the hasItems and showEmptyText flags into the visibility of two text views in the import
 * list layout. Each setter stores its flag, marks its dirty bit and requests a rebind.
 * executeBindings() then updates only the views whose bits are set, and the initial bit 8 updates
 * both.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.importexport.ImportViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

/**
 * Dirty bits: 2 means hasItems changed, 4 means showEmptyText changed, and 8 means the initial
 * bind.
 */
public final class ListBindingImpl extends ListBinding {
    /**
     * Slots 3 to 5 hold the recycler view, the progress bar and the add button, none of which has
     * a binding expression.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView emptyText;
    public final TextView placeholderText;
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }

    public ListBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: the root, the two bound texts in slots 1 and 2, and the three mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (FloatingActionButton) bindings[5], (ProgressBar) bindings[4], (RecyclerView) bindings[3], (CoordinatorLayout) bindings[0]);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        this.placeholderText = (TextView) bindings[2];
        this.placeholderText.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both flags are read once per pass, after the dirty bits have been taken.
        boolean items = this.hasItems;
        boolean showEmpty = this.showEmptyText;
        // 10 is bits 2 and 8, meaning a hasItems change or the initial bind.
        long itemsFlags = dirtyFlags & 10;
        int placeholderVisibility = View.VISIBLE;
        int emptyVisibility;
        if (itemsFlags != 0) {
            if (itemsFlags != 0) {
                dirtyFlags |= items ? 128 : 64;
            }
            // emptyText is shown when there are no items. For example, items=true gives View.GONE.
            emptyVisibility = items ? View.GONE : View.VISIBLE;
        } else {
            // This value is never applied, since the update below also requires bit 2 or bit 8.
            emptyVisibility = View.VISIBLE;
        }
        // 12 is bits 4 and 8. Example: after setShowEmptyText(false) alone the flags are 4, so
        // placeholderText becomes GONE and emptyText is left unchanged.
        long showFlags = dirtyFlags & 12;
        if (showFlags != 0) {
            if (showFlags != 0) {
                dirtyFlags |= showEmpty ? 32 : 16;
            }
            placeholderVisibility = showEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 10) != 0) {
            this.emptyText.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 12) != 0) {
            this.placeholderText.setVisibility(placeholderVisibility);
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
    public final void setHasItems(boolean hasItems) {
        this.hasItems = hasItems;
        synchronized (this) {
            // OR keeps any bit already pending, such as 4 from a setShowEmptyText() call made
            // before the next pass.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.hasItems);
        requestRebind();
    }

    @Override
    public final void setShowEmptyText(boolean showEmptyText) {
        this.showEmptyText = showEmptyText;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.showEmptyText);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes are never reported.
        return false;
    }

    @Override
    public final void setViewModel(ImportViewModel importViewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.hasItems == variableId) {
            setHasItems((Boolean) variable);
        } else if (BR.showEmptyText == variableId) {
            setShowEmptyText((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ImportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks in executeBindings(), so it refreshes both texts.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
