package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.data.db.entities.Data;

import app.adapters.TextFieldAdapter;
import app.data.entries.DataEntryViewModel;
import app.dialogs.DialogCallback;
import app.logging.AppLogger;

/**
 * Each show flag hides or shows one label together with its value view.
 */
public final class DataDetailBinding extends DataDetailBindingBase {
	public DataCopyClickListener copyListener;

	/**
	 * Bits: 1 showTitle, 2 showSubtitle, 4 showNote, 8 entryData, 16 viewModel, 32 first pass.
	 * Bits 64 to 2048 are set only inside executeBindings.
	 */
	public long dirtyFlags = -1;

	public final TextView titleView;
	public final LinearLayout copyContainer;
	public final TextView subtitleView;
	public final TextView noteView;

	public DataDetailBinding(DataBindingComponent bindingComponent, View view) {
		// Nine slots with no id map. The constructor reads all indices 0 to 8.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, null));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private DataDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Each label sits one slot before its value view: title 1 with 2, subtitle 5 with 6, note
		// 7 with 8.
		super(bindingComponent, view, (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[8],
				(TextView) bindings[2]);
		((ConstraintLayout) bindings[0]).setTag(null);
		this.titleView = (TextView) bindings[1];
		this.titleView.setTag(null);
		this.copyContainer = (LinearLayout) bindings[3];
		this.copyContainer.setTag(null);
		this.subtitleView = (TextView) bindings[5];
		this.subtitleView.setTag(null);
		this.noteView = (TextView) bindings[7];
		this.noteView.setTag(null);
		this.detailOneView.setTag(null);
		this.detailTwoView.setTag(null);
		this.detailThreeView.setTag(null);
		this.detailFourView.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Every mask in executeBindings includes 32 (0x21, 0x22, 0x24, 0x28, 0x30), so the
			// first pass applies every part.
			this.dirtyFlags = 32;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long flags;
		int noteVisibility;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean showTitle = this.showTitle;
		boolean showSubtitle = this.showSubtitle;
		boolean showNote = this.showNote;
		Data data = this.entryData;
		DataEntryViewModel dataEntryViewModel = this.viewModel;
		int subtitleVisibility = 0;
		int titleVisibility = 0;
		// Example: setShowTitle(false) gives flags 1. 0x21 & 1 = 1, so titleVisibility is 8 and
		// titleView and detailFourView are hidden.
		long titleFlags = 0x21 & flags;
		if (titleFlags != 0) {
			if (titleFlags != 0) {
				flags = showTitle ? 512 | flags : 256 | flags;
			}
			titleVisibility = showTitle ? 0 : 8;
		}
		long subtitleFlags = 0x22 & flags;
		if (subtitleFlags != 0) {
			if (subtitleFlags != 0) {
				flags = showSubtitle ? 2048 | flags : 1024 | flags;
			}
			subtitleVisibility = showSubtitle ? 0 : 8;
		}
		long noteFlags = 0x24 & flags;
		if (noteFlags != 0) {
			if (noteFlags != 0) {
				flags = showNote ? 128 | flags : 64 | flags;
			}
			noteVisibility = showNote ? 0 : 8;
		} else {
			noteVisibility = 0;
		}
		long dataFlags = 0x28 & flags;
		String notes;
		String password;
		String url;
		String username;
		// Values are read only when data or the first-pass bit is set. A null data yields null in
		// all four value views.
		if (dataFlags == 0 || data == null) {
			notes = null;
			password = null;
			url = null;
			username = null;
		} else {
			notes = data.notes;
			password = data.password;
			url = data.url;
			username = data.username;
		}
		long viewModelFlags = 0x30 & flags;
		DataCopyClickListener dataCopyClickListener = null;
		// The listener is reused across view model changes. A null view model clears the
		// container's click listener.
		if (viewModelFlags != 0 && dataEntryViewModel != null) {
			DataCopyClickListener cachedCopyListener = this.copyListener;
			if (cachedCopyListener == null) {
				cachedCopyListener = new DataCopyClickListener();
				this.copyListener = cachedCopyListener;
			}
			cachedCopyListener.viewModel = dataEntryViewModel;
			dataCopyClickListener = cachedCopyListener;
		}
		if ((flags & 0x21) != 0) {
			this.titleView.setVisibility(titleVisibility);
			this.detailFourView.setVisibility(titleVisibility);
		}
		if (viewModelFlags != 0) {
			this.copyContainer.setOnClickListener(dataCopyClickListener);
		}
		if ((flags & 0x22) != 0) {
			this.subtitleView.setVisibility(subtitleVisibility);
			this.detailOneView.setVisibility(subtitleVisibility);
		}
		if ((flags & 0x24) != 0) {
			this.noteView.setVisibility(noteVisibility);
			this.detailThreeView.setVisibility(noteVisibility);
		}
		if (dataFlags != 0) {
			TextFieldAdapter.setText(this.detailOneView, url);
			// detailTwoView gets the password text and has no show flag of its own.
			TextFieldAdapter.setText(this.detailTwoView, password);
			TextFieldAdapter.setText(this.detailThreeView, notes);
			TextFieldAdapter.setText(this.detailFourView, username);
		}
	}

	@Override
	public final void setData(Data data) {
		this.entryData = data;
		synchronized (this) {
			this.dirtyFlags |= 8;
		}
		notifyPropertyChanged(1);
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0 ? true : false;
		}
	}

	@Override
	public final void setShowSubtitle(boolean showSubtitle) {
		this.showSubtitle = showSubtitle;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(7);
		requestRebind();
	}

	@Override
	public final void setShowNote(boolean showNote) {
		this.showNote = showNote;
		synchronized (this) {
			this.dirtyFlags |= 4;
		}
		notifyPropertyChanged(11);
		requestRebind();
	}

	@Override
	public final void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(12);
		requestRebind();
	}

	@Override
	public final void setViewModel(DataEntryViewModel dataEntryViewModel) {
		this.viewModel = dataEntryViewModel;
		synchronized (this) {
			this.dirtyFlags |= 16;
		}
		notifyPropertyChanged(14);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Logs the click, then runs copyCallback if one is set. viewModel is assigned before the
	 * listener is attached.
	 */
	public static final class DataCopyClickListener implements View.OnClickListener {
		public DataEntryViewModel viewModel;

		@Override
		public final void onClick(View view) {
			DataEntryViewModel model = this.viewModel;
			AppLogger.INSTANCE.log("q", "onPasswordCopyClick");
			DialogCallback callback = model.copyCallback;
			if (callback != null) {
				callback.onPositiveClick();
			}
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.showTitle == variableId) {
			setShowTitle((Boolean) variable);
		} else if (BR.showSubtitle == variableId) {
			setShowSubtitle((Boolean) variable);
		} else if (BR.showNote == variableId) {
			setShowNote((Boolean) variable);
		} else if (BR.data == variableId) {
			setData((Data) variable);
		} else if (BR.viewModel == variableId) {
			setViewModel((DataEntryViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 32;
		}
		requestRebind();
	}
}
