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

/**
 * Two-way form binding over the ChangePasswordBinding views. Field text flows into presenter, and
 * presenter values flow back into the fields.
 */
public final class PasswordDetailBinding extends ChangePasswordBinding {
	public static final SparseIntArray viewIdTags;

	public DetailCopyListener copyListener;
	public DetailGenerateListener generateListener;

	/**
	 * Dirty bits: 1 means presenter was replaced, 2 means the first pass is pending. Reads and
	 * writes are guarded by the lock on this binding.
	 */
	public long dirtyFlags;
	public InverseBindingListener passwordWatcher;
	public InverseBindingListener usernameWatcher;
	public InverseBindingListener titleWatcher;
	public InverseBindingListener urlWatcher;
	public InverseBindingListener noteWatcher;

	public PasswordDetailBinding(DataBindingComponent bindingComponent, View view) {
		// 10 is the slot count. The private constructor reads indices 0 to 9, so the count and the
		// casts must agree.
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
		// null. This one pairs oldPasswordInput with notes, matching executeBindings, so the field
		// and the property round-trip.
		this.passwordWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(oldPasswordInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.notes = text;
				}
			}
		};
		// Pairs newPasswordInput with password.
		this.usernameWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(newPasswordInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.password = text;
				}
			}
		};
		// Pairs confirmInput with name.
		this.titleWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(confirmInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.name = text;
				}
			}
		};
		// Pairs hintInput with url.
		this.urlWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(hintInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.url = text;
				}
			}
		};
		// Pairs extraInput with username.
		this.noteWatcher = new InverseBindingListener() {
			@Override
			public final void onChange() {
				String text = TextFieldAdapter.getText(extraInput);
				DataAddEditViewModel model = presenter;
				if (model != null) {
					model.username = text;
				}
			}
		};
		this.dirtyFlags = -1;
		submitButton.setTag((Object) null);
		oldPasswordInput.setTag((Object) null);
		newPasswordInput.setTag((Object) null);
		rootLayout.setTag((Object) null);
		cancelButton.setTag((Object) null);
		confirmInput.setTag((Object) null);
		hintInput.setTag((Object) null);
		extraInput.setTag((Object) null);
		view.setTag(R.id.dataBinding, this);
		// Narrowed to bit 2 alone, so the first pass fills the fields and attaches the watchers.
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		requestRebind();
	}

	static {
		SparseIntArray sparseIntArray = new SparseIntArray();
		viewIdTags = sparseIntArray;
		// Slots 8 and 9 are the two ErrorClearTextInputLayout views cast in the constructor.
		sparseIntArray.put(R.id.system_layout, 8);
		viewIdTags.put(R.id.password_layout, 9);
	}

	@Override
	public final void executeBindings() {
		long flags;
		// Read and clear in one locked step, so a setter running meanwhile leaves its bit for the
		// next pass instead of losing it.
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		DetailGenerateListener detailGenerateListener = null;
		DataAddEditViewModel dataAddEditViewModel = this.presenter;
		// Bit 1: view model changed, bit 2: initial binding.
		long viewModelFlags = 3 & flags;
		String password = null;
		String username = null;
		String name = null;
		String url = null;
		String notes = null;
		DetailCopyListener detailCopyListener = null;
		// On the first pass flags is 2, and 3 & 2 = 2. Fields are therefore filled even with no
		// presenter: all get null and both buttons lose their click listeners.
		if (viewModelFlags != 0) {
			if (dataAddEditViewModel != null) {
				// Listeners are created once and reused. Only their viewModel is swapped when
				// presenter changes.
				DetailGenerateListener cachedGenerateListener = this.generateListener;
				if (cachedGenerateListener == null) {
					cachedGenerateListener = new DetailGenerateListener();
					this.generateListener = cachedGenerateListener;
				}
				cachedGenerateListener.viewModel = dataAddEditViewModel;
				username = dataAddEditViewModel.username;
				DetailCopyListener cachedCopyListener = this.copyListener;
				if (cachedCopyListener == null) {
					cachedCopyListener = new DetailCopyListener();
					this.copyListener = cachedCopyListener;
				}
				cachedCopyListener.viewModel = dataAddEditViewModel;
				detailCopyListener = cachedCopyListener;
				name = dataAddEditViewModel.name;
				password = dataAddEditViewModel.password;
				url = dataAddEditViewModel.url;
				notes = dataAddEditViewModel.notes;
				detailGenerateListener = cachedGenerateListener;
			}
			this.submitButton.setOnClickListener(detailCopyListener);
			TextFieldAdapter.setText(this.oldPasswordInput, notes);
			TextFieldAdapter.setText(this.newPasswordInput, password);
			this.cancelButton.setOnClickListener(detailGenerateListener);
			TextFieldAdapter.setText(this.confirmInput, name);
			TextFieldAdapter.setText(this.hintInput, url);
			TextFieldAdapter.setText(this.extraInput, username);
		}
		// Watchers are attached on the first pass only, not on each presenter change.
		if ((flags & 2) != 0) {
			TextFieldAdapter.setWatcher(this.oldPasswordInput, this.passwordWatcher);
			TextFieldAdapter.setWatcher(this.newPasswordInput, this.usernameWatcher);
			TextFieldAdapter.setWatcher(this.confirmInput, this.titleWatcher);
			TextFieldAdapter.setWatcher(this.hintInput, this.urlWatcher);
			TextFieldAdapter.setWatcher(this.extraInput, this.noteWatcher);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0 ? true : false;
		}
	}

	@Override
	public final void setPresenter(DataAddEditViewModel dataAddEditViewModel) {
		// Bit 1 makes the next pass refill every field and rebind both buttons.
		this.presenter = dataAddEditViewModel;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(14);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked, so this never triggers a rebind.
		return false;
	}

	/**
	 * submitButton handler. viewModel is set before the listener is attached. A null copyCallback
	 * makes the click do nothing.
	 */
	public static final class DetailCopyListener implements View.OnClickListener {
		public DataAddEditViewModel viewModel;

		@Override
		public final void onClick(View view) {
			DataAddEditViewModel model = this.viewModel;
			DialogCallback callback = model.copyCallback;
			if (callback != null) {
				callback.onPositiveClick();
			}
		}
	}

	/**
	 * cancelButton handler. It forwards to onSaveClick of the current view model.
	 */
	public static final class DetailGenerateListener implements View.OnClickListener {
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
		synchronized (this) {
			this.dirtyFlags = 2;
		}
		requestRebind();
	}
}
