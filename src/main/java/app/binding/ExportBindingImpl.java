/*
 * Connects the export screen's checkbox and export button to an ImportViewModel. setViewModel()
 * stores the model, marks bit 1 and requests a rebind. executeBindings() then copies encryptExport
 * into the checkbox and points both click listeners at the model. Bit 2, set at construction and
 * by invalidateAll(), also installs the checked-change write-back. Clicks report to the model
 * through setStatus(), while checkbox changes write encryptExport back, so the flag and the
 * checkbox follow each other in both directions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import app.importexport.ImportViewModel;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

import java.util.Objects;

public final class ExportBindingImpl extends ExportBinding {
    /**
     * Slots 3 and 4 hold views without binding expressions. Only slot 4, the filename field, is
     * passed to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button exportButton;
    /**
     * Both listener objects are created on the first bind with a model and then reused; later
     * binds only repoint their viewModel field.
     */
    public EncryptExportListener encryptExportListener;
    public ExportListener exportListener;
    // Writes the checkbox state back into the view model.
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean isChecked = ExportBindingImpl.this.checkBox.isChecked();
            ImportViewModel importViewModel = ExportBindingImpl.this.viewModel;
            if (importViewModel != null) {
                importViewModel.encryptExport = isChecked;
            }
        }
    };
    public long mDirtyFlags = -1;

    public static final class EncryptExportListener implements View.OnClickListener {
        public ImportViewModel viewModel;

        @Override
        public final void onClick(View view) {
            ImportViewModel importViewModel = this.viewModel;
            // executeBindings() attaches this listener only for a non-null model, so this check only fails if
            // the listener is clicked after being detached elsewhere.
            Objects.requireNonNull(importViewModel);
            // When a click reaches this listener, the checkbox has already toggled. With the
            // write-back installed, encryptExport therefore already holds the new state.
            importViewModel.setStatus(importViewModel.encryptExport ? "encryptExportChecked" : "encryptExportNotChecked");
        }
    }

    public static final class ExportListener implements View.OnClickListener {
        public ImportViewModel viewModel;

        @Override
        public final void onClick(View view) {
            ImportViewModel importViewModel = this.viewModel;
            // Throws NullPointerException if the listener has no model. executeBindings() attaches
            // it only after assigning one.
            Objects.requireNonNull(importViewModel);
            importViewModel.setStatus("export");
        }
    }

    static {
        sViewsWithIds.put(R.id.input_layout, 3);
        sViewsWithIds.put(R.id.filename, 4);
    }

    public ExportBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private ExportBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (CheckBox) bindings[1], (EditText) bindings[4], (CoordinatorLayout) bindings[0]);
        this.checkBox.setTag(null);
        this.exportButton = (Button) bindings[2];
        this.exportButton.setTag(null);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 makes the first executeBindings() apply the model state and install the checked-change
            // listener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so changes that arrive during the pass
            // mark a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean encrypt = false;
        ImportViewModel importViewModel = this.viewModel;
        // Bit 1 (model set) or bit 2 (full rebind) each refresh the state that comes from the
        // model.
        long modelFlags = dirtyFlags & 3;
        EncryptExportListener encryptListener;
        ExportListener clickListener;
        // With a null model both listeners stay null and encrypt stays false. The block below then
        // unchecks the checkbox and removes both click listeners.
        if (modelFlags != 0 && importViewModel != null) {
            encrypt = importViewModel.encryptExport;
            encryptListener = this.encryptExportListener;
            if (encryptListener == null) {
                encryptListener = new EncryptExportListener();
                this.encryptExportListener = encryptListener;
            }
            encryptListener.viewModel = importViewModel;
            clickListener = this.exportListener;
            if (clickListener == null) {
                clickListener = new ExportListener();
                this.exportListener = clickListener;
            }
            clickListener.viewModel = importViewModel;
        } else {
            encryptListener = null;
            clickListener = null;
        }
        if (modelFlags != 0) {
            if (this.checkBox.isChecked() != encrypt) {
                this.checkBox.setChecked(encrypt);
            }
            // Passing null detaches any listener left over from a previous model.
            this.checkBox.setOnClickListener(encryptListener);
            this.exportButton.setOnClickListener(clickListener);
        }
        // Only bit 2 reinstalls the write-back. Setting a new model keeps the one already
        // attached, which reads this.viewModel each time it fires.
        if ((dirtyFlags & 2) != 0) {
            InverseBindingListener listener = this.checkedListener;
            if (listener == null) {
                this.checkBox.setOnCheckedChangeListener(null);
            } else {
                // The null argument means no other OnCheckedChangeListener is kept, so only the
                // write-back runs when the checked state changes.
                CompoundButtonBindingAdapter.setListeners(this.checkBox, null, listener);
            }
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
        // The base constructor registered no observable fields, so there is never a field change
        // to handle.
        return false;
    }

    @Override
    public final void setViewModel(ImportViewModel importViewModel) {
        this.viewModel = importViewModel;
        synchronized (this) {
            // Bit 1 refreshes the checkbox and the click listeners on the next pass without
            // reinstalling the write-back.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.exportViewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.exportViewModel == variableId) {
            setViewModel((ImportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of OR-ing it is enough, because every test in executeBindings()
            // that checks bit 1 also checks bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
