/*
 * Two-way binds a DataAddEditViewModel, held in the inherited presenter field, to an entry form
 * with five text inputs and generate and save buttons. executeBindings copies name, username,
 * password, url and notes from the model into the inputs and attaches two cached click listeners.
 * On the first pass it also attaches five InverseBindingListener watchers that copy each edited
 * input back into the model. setPresenter, also reached through setVariable with BR.viewModel,
 * marks bit 1, and the constructor and invalidateAll mark bit 2. Save clicks go to onSaveClick.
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

public final class PasswordDetailBinding extends ChangePasswordBinding {
	public static final SparseIntArray viewIdTags;

	/**
	 * Both listeners are created on the first pass that has a non-null model and then reused; each
	 * later pass only repoints their viewModel.
	 */
	public DetailGenerateListener generateListener;
	public DetailSaveListener saveListener;

	/**
	 * Starts at 0 from the field default; the constructor sets it before the first rebind request.
	 */
	public long dirtyFlags;
	/**
	 * The five watchers are created once in the constructor and hold no model themselves; each
	 * reads presenter when its text changes.
	 */
	public InverseBindingListener notesWatcher;
	public InverseBindingListener passwordWatcher;
	public InverseBindingListener nameWatcher;
	public InverseBindingListener urlWatcher;
	public InverseBindingListener usernameWatcher;

	public PasswordDetailBinding(DataBindingComponent bindingComponent, View view) {
		// Ten slots, where viewIdTags supplies slots 8 and 9 for the two layout wrappers found by
		// id.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIdTags));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private PasswordDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, (Button) bindings[4], (TextInputEditText) bindings[5],
				(TextInputEditText) bindings[3], (CoordinatorLayout) bindings[0],
				(ErrorClearTextInputLayout) bindings[9], (Button) bindings[7], (TextInputEditText) bindings[1],
				(ErrorClearTextInputLayout) bindings[8], (TextInputEditText) bindings[6],
				(TextInputEditText) bindings[2]);
		// Each watcher copies one field's text into presenter and does nothing while presenter is
		// null. This one pairs notesInput with notes, matching executeBindings, so the field
		// and the property round-trip.
		this.notesWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(notesInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.notes = text;
				}
			}
		};
		// Pairs passwordInput with password.
		this.passwordWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(passwordInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.password = text;
				}
			}
		};
		// Pairs nameInput with name.
		this.nameWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(nameInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.name = text;
				}
			}
		};
		// Pairs urlInput with url.
		this.urlWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(urlInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.url = text;
				}
			}
		};
		// Pairs usernameInput with username.
		this.usernameWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(usernameInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.username = text;
				}
			}
		};
		this.dirtyFlags = -1;
		generateButton.setTag(null);
		notesInput.setTag(null);
		passwordInput.setTag(null);
		rootLayout.setTag(null);
		saveButton.setTag(null);
		nameInput.setTag(null);
		urlInput.setTag(null);
		usernameInput.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// 2 is the first-pass bit. It falls inside mask 3, so the texts and listeners are set,
			// and it alone enables the watcher step.
			this.dirtyFlags = 2;
		}
		requestRebind();
	}

	static {
		viewIdTags = new SparseIntArray();
		// system_layout and password_layout have ids but no binding expression, so this map places
		// them.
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
		// Both listeners and all five strings stay null when presenter is null, so the buttons
		// lose their listeners and null is written to every input.
		DetailSaveListener detailSaveListener = null;
		DataAddEditViewModel dataAddEditViewModel = this.presenter;
		// Bit 1: view model changed, bit 2: initial binding.
		long viewModelFlags = 3 & flags;
		String password = null;
		String username = null;
		String name = null;
		String url = null;
		String notes = null;
		DetailGenerateListener detailGenerateListener = null;
		if (viewModelFlags != 0) {
			if (dataAddEditViewModel != null) {
				DetailSaveListener cachedSaveListener = this.saveListener;
				if (cachedSaveListener == null) {
					cachedSaveListener = new DetailSaveListener();
					this.saveListener = cachedSaveListener;
				}
				// Repointing the cached listener makes later clicks act on the newest model.
				cachedSaveListener.viewModel = dataAddEditViewModel;
				username = dataAddEditViewModel.username;
				DetailGenerateListener cachedGenerateListener = this.generateListener;
				if (cachedGenerateListener == null) {
					cachedGenerateListener = new DetailGenerateListener();
					this.generateListener = cachedGenerateListener;
				}
				cachedGenerateListener.viewModel = dataAddEditViewModel;
				detailGenerateListener = cachedGenerateListener;
				name = dataAddEditViewModel.name;
				password = dataAddEditViewModel.password;
				url = dataAddEditViewModel.url;
				notes = dataAddEditViewModel.notes;
				detailSaveListener = cachedSaveListener;
			}
			// Runs on every presenter change and on the first pass, whatever the model's fields
			// hold.
			this.generateButton.setOnClickListener(detailGenerateListener);
			TextFieldAdapter.setText(this.notesInput, notes);
			TextFieldAdapter.setText(this.passwordInput, password);
			this.saveButton.setOnClickListener(detailSaveListener);
			TextFieldAdapter.setText(this.nameInput, name);
			TextFieldAdapter.setText(this.urlInput, url);
			TextFieldAdapter.setText(this.usernameInput, username);
		}
		// Watchers are attached only on the first pass, because they look up presenter at change
		// time; a new model therefore needs no new watcher.
		if ((flags & 2) != 0) {
			TextFieldAdapter.setWatcher(this.notesInput, this.notesWatcher);
			TextFieldAdapter.setWatcher(this.passwordInput, this.passwordWatcher);
			TextFieldAdapter.setWatcher(this.nameInput, this.nameWatcher);
			TextFieldAdapter.setWatcher(this.urlInput, this.urlWatcher);
			TextFieldAdapter.setWatcher(this.usernameInput, this.usernameWatcher);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final void setPresenter(DataAddEditViewModel dataAddEditViewModel) {
		// Stores the model, marks bit 1, notifies under BR.viewModel (the id that setVariable also
		// routes here) and requests a rebind.
		this.presenter = dataAddEditViewModel;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so no field change marks this binding dirty.
		return false;
	}

	/**
	 * generateButton handler. viewModel is set before the listener is attached. A null
	 * generateCallback makes the click do nothing.
	 */
	public static final class DetailGenerateListener implements View.OnClickListener {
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
	 * saveButton handler. It forwards to onSaveClick of the current view model.
	 */
	public static final class DetailSaveListener implements View.OnClickListener {
		public DataAddEditViewModel viewModel;

		@Override
		public final void onClick(View view) {
			this.viewModel.onSaveClick(view);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setPresenter((DataAddEditViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void invalidateAll() {
		// Resets the pending bits to 2, which reruns the whole pass, including watcher attachment.
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		requestRebind();
	}
}
