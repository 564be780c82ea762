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

/**
 * Detail card binding. The value views take text from entryData, and three show flags drive label
 * visibility.
 */
public abstract class DataDetailBindingBase extends ViewDataBinding {
  public static final int rootIndex = 0;

  public final TextView detailOneView;

  public final TextView detailTwoView;

  public final TextView detailThreeView;

  public final TextView detailFourView;

  /**
   * The show flags only take effect through the subclass setters, which schedule a rebind.
   */
  public boolean showTitle;

  public boolean showSubtitle;

  public boolean showNote;

  /**
   * May be null. All four value views then show null text.
   */
  public Data entryData;

  public DataEntryViewModel viewModel;

  public DataDetailBindingBase(Object _bindingComponent, View _root, TextView detailOneView,
      TextView detailTwoView, TextView detailThreeView, TextView detailFourView) {
    super(_bindingComponent, _root, rootIndex);
    this.detailOneView = detailOneView;
    this.detailTwoView = detailTwoView;
    this.detailThreeView = detailThreeView;
    this.detailFourView = detailFourView;
  }

  public abstract void setShowTitle(boolean showTitle);

  public abstract void setShowSubtitle(boolean showSubtitle);

  public abstract void setShowNote(boolean showNote);

  public abstract void setData(Data data);

  public abstract void setViewModel(DataEntryViewModel viewModel);

  public static DataDetailBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DataDetailBindingBase>inflateInternal(inflater, R.layout.data_entry_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
