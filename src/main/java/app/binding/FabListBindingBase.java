/*
 * Holds the floating action button, the list, the root CoordinatorLayout and the visible flag that
 * FabListBinding binds. inflate builds the binding from the data_entries_fragment layout with the
 * default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.velrimex.passvault.R;

public abstract class FabListBindingBase extends ViewDataBinding {
  /**
   * Given to ViewDataBinding as the count of local observed fields, here none.
   */
  public static final int rootIndex = 0;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Setting this field directly marks nothing dirty; setVisible does.
   */
  public boolean visible;

  public FabListBindingBase(Object _bindingComponent, View _root, FloatingActionButton fab,
      RecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, rootIndex);
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
  }

  public abstract void setVisible(boolean visible);

  /**
   * root and attachToRoot follow LayoutInflater: true adds the layout to root, and false only
   * borrows root's layout parameters.
   */
  public static FabListBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FabListBindingBase>inflateInternal(inflater, R.layout.data_entries_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
