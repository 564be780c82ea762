/*
 * Declares the binding type for the import_fragment layout. It holds an add button, a progress
 * bar, the recycler view and the root, plus two flags that the concrete binding turns into text
 * visibility. hasItems hides the empty-list text once there are items, and showEmptyText shows or
 * hides a placeholder text. inflate() builds it and can attach it to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.importexport.ImportViewModel;

import dk.velrimex.passvault.R;

public abstract class ListBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final FloatingActionButton addButton;
    /**
     * Set by setHasItems(). It is false until then, so the empty text starts visible.
     */
    public boolean hasItems;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final CoordinatorLayout rootLayout;
    public boolean showEmptyText;

    public ListBinding(Object bindingComponent, View view, FloatingActionButton addButton, ProgressBar progressBar, RecyclerView recyclerView, CoordinatorLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.addButton = addButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setHasItems(boolean hasItems);

    public abstract void setShowEmptyText(boolean showEmptyText);

    public abstract void setViewModel(ImportViewModel viewModel);

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListBinding>inflateInternal(inflater, R.layout.import_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
