/*
 * Two-way binds a DataAddEditViewModel, held in the base-class viewModel field, to the edit form
 * that PasswordFormBindingBase inflates: five text fields plus generate and save buttons. When bit
 * 1 or bit 2 is pending, executeBindings writes name, username, password, url and notes into the
 * fields and attaches cached listeners that call generateCallback and onUpdateClick. setViewModel
 * sets bit 1, and the constructor and invalidateAll set bit 2 as the first pass. The first pass
 * also attaches five watchers that copy each edited field back into whichever model viewModel
 * holds at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.ui.ErrorClearTextInputLayout;

import app.adapters.TextFieldAdapter;
import app.data.entries.DataAddEditViewModel;
import app.dialogs.DialogCallback;

public final class PasswordFormBinding extends PasswordFormBindingBase {
	public static final SparseIntArray viewIdTags;

	/**
	 * Made lazily by executeBindings when a model is present, then reused with only viewModel
	 * repointed.
	 */
	public FormGenerateListener generateListener;
	public FormSaveListener saveListener;

	/**
	 * Zero by default until the constructor assigns it.
	 */
	public long dirtyFlags;
	/**
	 * Built once in the constructor; they refer to the binding's viewModel field, not to a
	 * captured model.
	 */
	public InverseBindingListener notesWatcher;
	public InverseBindingListener passwordWatcher;
	public InverseBindingListener nameWatcher;
	public InverseBindingListener urlWatcher;
	public InverseBindingListener usernameWatcher;

	public PasswordFormBinding(DataBindingComponent bindingComponent, View view) {
		// mapBindings fills ten slots, and the two ErrorClearTextInputLayout wrappers come from
		// viewIdTags as slots 8 and 9.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdTags));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private PasswordFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, (Button) bindings[4], (TextInputEditText) bindings[5],
				(TextInputEditText) bindings[3], (CoordinatorLayout) bindings[0],
				(ErrorClearTextInputLayout) bindings[9], (Button) bindings[7], (TextInputEditText) bindings[1],
				(ErrorClearTextInputLayout) bindings[8], (TextInputEditText) bindings[6],
				(TextInputEditText) bindings[2]);
		// Each watcher writes one field's text into viewModel and skips the write while viewModel
		// is null. This one pairs notesField with notes, the same pairing executeBindings uses to
		// fill it.
		this.notesWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(notesField);
				DataAddEditViewModel model = viewModel;
				if (model != null) {
					model.notes = text;
				}
			}
		};
		// Pairs passwordField with password.
		this.passwordWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(passwordField);
				DataAddEditViewModel model = viewModel;
				if (model != null) {
					model.password = text;
				}
			}
		};
		// Pairs nameField with name.
		this.nameWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(nameField);
				DataAddEditViewModel model = viewModel;
				if (model != null) {
					model.name = text;
				}
			}
		};
		// Pairs urlField with url.
		this.urlWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(urlField);
				DataAddEditViewModel model = viewModel;
				if (model != null) {
					model.url = text;
				}
			}
		};
		// Pairs usernameField with username.
		this.usernameWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(usernameField);
				DataAddEditViewModel model = viewModel;
				if (model != null) {
					model.username = text;
				}
			}
		};
		this.dirtyFlags = -1;
		generateButton.setTag(null);
		notesField.setTag(null);
		passwordField.setTag(null);
		coordinatorLayout.setTag(null);
		saveButton.setTag(null);
		nameField.setTag(null);
		urlField.setTag(null);
		usernameField.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// The first-pass bit runs the field section through mask 3 and also the watcher step.
			this.dirtyFlags = 2;
		}
		requestRebind();
	}

	static {
		viewIdTags = new SparseIntArray();
		// Ids without a binding expression, placed in slots 8 and 9.
		viewIdTags.put(R.id.system_layout, 8);
		viewIdTags.put(R.id.password_layout, 9);
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Read once here; a setViewModel call during the pass sets a new bit for the next pass.
		DataAddEditViewModel dataAddEditViewModel = this.viewModel;
		FormGenerateListener formGenerateListener = null;
		// Bit 1: view model changed, bit 2: initial binding.
		long viewModelFlags = 3 & flags;
		String password = null;
		String username = null;
		String notes = null;
		String url = null;
		String name = null;
		FormSaveListener formSaveListener = null;
		if (viewModelFlags != 0) {
			// With no model, both listeners and all texts stay null, so the buttons lose their
			// handlers and null goes to every field.
			if (dataAddEditViewModel != null) {
				username = dataAddEditViewModel.username;
				FormSaveListener cachedSaveListener = this.saveListener;
				if (cachedSaveListener == null) {
					cachedSaveListener = new FormSaveListener();
					this.saveListener = cachedSaveListener;
				}
				cachedSaveListener.viewModel = dataAddEditViewModel;
				FormGenerateListener cachedGenerateListener = this.generateListener;
				if (cachedGenerateListener == null) {
					cachedGenerateListener = new FormGenerateListener();
					this.generateListener = cachedGenerateListener;
				}
				cachedGenerateListener.viewModel = dataAddEditViewModel;
				name = dataAddEditViewModel.name;
				password = dataAddEditViewModel.password;
				url = dataAddEditViewModel.url;
				notes = dataAddEditViewModel.notes;
				formSaveListener = cachedSaveListener;
				formGenerateListener = cachedGenerateListener;
			}
			// Runs after each model change as well as on the first pass.
			this.generateButton.setOnClickListener(formGenerateListener);
			TextFieldAdapter.setText(this.notesField, notes);
			TextFieldAdapter.setText(this.passwordField, password);
			this.saveButton.setOnClickListener(formSaveListener);
			TextFieldAdapter.setText(this.nameField, name);
			TextFieldAdapter.setText(this.urlField, url);
			TextFieldAdapter.setText(this.usernameField, username);
		}
		// Only the first pass attaches watchers, because each one looks up viewModel when its text
		// changes.
		if ((flags & 2) != 0) {
			TextFieldAdapter.setWatcher(this.notesField, this.notesWatcher);
			TextFieldAdapter.setWatcher(this.passwordField, this.passwordWatcher);
			TextFieldAdapter.setWatcher(this.nameField, this.nameWatcher);
			TextFieldAdapter.setWatcher(this.urlField, this.urlWatcher);
			TextFieldAdapter.setWatcher(this.usernameField, this.usernameWatcher);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final void setViewModel(DataAddEditViewModel dataAddEditViewModel) {
		// Stores the model, marks bit 1, notifies BR.viewModel observers and requests a rebind.
		this.viewModel = dataAddEditViewModel;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * generateButton handler. viewModel is assigned before the listener is attached. A null
	 * generateCallback makes the click a no-op.
	 */
	public static final class FormGenerateListener implements View.OnClickListener {
		public DataAddEditViewModel viewModel;

		@Override
		public final void onClick(View view) {
			DataAddEditViewModel model = this.viewModel;
			DialogCallback callback = model.generateCallback;
			if (callback != null) {
				callback.onPositiveClick();
			}
		}
	}

	/**
	 * saveButton handler. It forwards to onUpdateClick of the current view model.
	 */
	public static final class FormSaveListener implements View.OnClickListener {
		public DataAddEditViewModel viewModel;

		@Override
		public final void onClick(View view) {
			this.viewModel.onUpdateClick(view);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((DataAddEditViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void invalidateAll() {
		// Resetting to 2 reruns the texts, the listeners and watcher attachment.
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		requestRebind();
	}
}
