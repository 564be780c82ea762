/*
 * Holds the views and variables that DataDetailBinding binds: four value text views, three show
 * flags, the Data entry and the DataEntryViewModel. Writing these public fields directly sets no
 * dirty bit, so the views follow a variable only when it is changed through a setter. inflate
 * builds the concrete binding from the data_entry_fragment layout with the default binding
 * component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.data.db.entities.Data;

import app.data.entries.DataEntryViewModel;

import dk.velrimex.passvault.R;

public abstract class DataDetailBindingBase extends ViewDataBinding {
  /**
   * Passed to ViewDataBinding as its count of local observed fields; zero matches onFieldChange
   * never reacting.
   */
  public static final int rootIndex = 0;

  public final TextView urlView;

  public final TextView passwordView;

  public final TextView notesView;

  public final TextView usernameView;

  public boolean showUsername;

  public boolean showUrl;

  public boolean showNotes;

  public Data entryData;

  public DataEntryViewModel viewModel;

  public DataDetailBindingBase(Object _bindingComponent, View _root, TextView urlView,
      TextView passwordView, TextView notesView, TextView usernameView) {
    super(_bindingComponent, _root, rootIndex);
    this.urlView = urlView;
    this.passwordView = passwordView;
    this.notesView = notesView;
    this.usernameView = usernameView;
  }

  public abstract void setShowUsername(boolean showUsername);

  public abstract void setShowUrl(boolean showUrl);

  public abstract void setShowNotes(boolean showNotes);

  public abstract void setData(Data data);

  public abstract void setViewModel(DataEntryViewModel viewModel);

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  public static DataDetailBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DataDetailBindingBase>inflateInternal(inflater, R.layout.data_entry_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
