/*
 * Declares the views and variables of a toolbar layout binding: six icon image views, an action
 * button, a container and a footer ConstraintLayout, an expanded flag, a ToolbarState and an icon
 * index. A subclass binds them by implementing setToolbarState, setIconIndex and executeLayout. No
 * inflate method is declared here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import rating.ToolbarState;

public abstract class ToolbarBindingBase extends ViewDataBinding {
  /**
   * The count of local observed fields handed to ViewDataBinding, here none.
   */
  public static final int rootIndex = 0;

  public final ImageView iconOne;

  public final ConstraintLayout container;

  public final Button actionButton;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final ImageView iconFive;

  public final ImageView iconSix;

  public final ConstraintLayout footer;

  /**
   * No setter is declared for this flag, unlike toolbarState and iconIndex.
   */
  public boolean expanded;

  public ToolbarState toolbarState;

  /**
   * The declared setter accepts any int, and no range is enforced here.
   */
  public int iconIndex;

  public ToolbarBindingBase(Object _bindingComponent, View _root, ImageView iconOne,
      ConstraintLayout container, Button actionButton, ImageView iconTwo, ImageView iconThree,
      ImageView iconFour, ImageView iconFive, ImageView iconSix, ConstraintLayout footer) {
    super(_bindingComponent, _root, rootIndex);
    this.iconOne = iconOne;
    this.container = container;
    this.actionButton = actionButton;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.footer = footer;
  }

  public abstract void setToolbarState(ToolbarState toolbarState);

  public abstract void setIconIndex(int iconIndex);

  public abstract void executeLayout();
}
