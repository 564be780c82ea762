/*
 * Declares the binding type for the export screen layout. It holds a checkbox, a filename field,
 * the root coordinator layout and the ImportViewModel that the concrete binding reads. inflate()
 * builds it from export_fragment and can attach it to the given parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.importexport.ImportViewModel;

import dk.velrimex.passvault.R;

public abstract class ExportBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final CheckBox checkBox;
    public final EditText filenameEdit;
    public final CoordinatorLayout rootLayout;
    /**
     * Read by executeBindings() and by the checkbox write-back. While it is null, a bind unchecks
     * the checkbox and removes both click listeners, and checkbox changes are not stored anywhere.
     */
    public ImportViewModel viewModel;

    public ExportBinding(Object bindingComponent, View view, CheckBox checkBox, EditText filenameEdit, CoordinatorLayout rootLayout) {
        super(bindingComponent, view, 0);
        this.checkBox = checkBox;
        this.filenameEdit = filenameEdit;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(ImportViewModel viewModel);

    public static ExportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ExportBinding>inflateInternal(inflater, R.layout.export_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
