/*
 * Holds the username label, name and username text views of a list item, together with the
 * selected flag and the Data entry that DataItemBinding reads when it binds.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.data.db.entities.Data;

public abstract class DataItemBindingBase extends ViewDataBinding {
  public static final int rootIndex = 0;

  public final TextView usernameLabel;

  public final TextView nameView;

  public final TextView usernameView;

  public boolean selected;

  /**
   * Read by DataItemBinding when bit 2 or 4 is pending; assigning it directly marks nothing dirty.
   */
  public Data data;

  public DataItemBindingBase(Object _bindingComponent, View _root, TextView usernameLabel,
      TextView nameView, TextView usernameView) {
    super(_bindingComponent, _root, rootIndex);
    this.usernameLabel = usernameLabel;
    this.nameView = nameView;
    this.usernameView = usernameView;
  }
}
