package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * List screen binding with a floating action button. visible drives the empty label in the
 * subclass.
 */
public abstract class FabListBindingBase extends ViewDataBinding {
  public static final int rootIndex = 0;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Set through setVisible so a rebind is scheduled. A direct write updates no view.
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
}
