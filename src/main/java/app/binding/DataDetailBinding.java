/*
 * Shows one stored entry in a detail layout: username, password, url and notes text, labels for
 * three of them, and a copy area. Each setter writes its variable into a base-class field, ORs one
 * bit into dirtyFlags and requests a rebind. executeBindings then takes and clears the bits under
 * the object's lock and updates only the views whose bits are set. The three show flags switch
 * their label and value rows between VISIBLE and GONE, entryData supplies the text through
 * TextFieldAdapter, and viewModel reaches copyContainer through one cached click listener. The
 * constructor and invalidateAll set the first-pass bit so that every section runs.
 */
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

public final class DataDetailBinding extends DataDetailBindingBase {
	/**
	 * Created on the first pass that sees a non-null view model and then kept. Later passes only
	 * swap its viewModel, so copyContainer gets the same listener object again.
	 */
	public DataCopyClickListener copyListener;

	/**
	 * Bits: 1 showUsername, 2 showUrl, 4 showNotes, 8 entryData, 16 viewModel, 32 first pass.
	 * Bits 64 to 2048 are set only inside executeBindings.
	 */
	public long dirtyFlags = -1;

	public final TextView usernameLabel;
	/**
	 * The only view in this binding that receives a click handler, and it is driven by the view
	 * model, not by the entry.
	 */
	public final LinearLayout copyContainer;
	public final TextView urlLabel;
	public final TextView notesLabel;

	public DataDetailBinding(DataBindingComponent bindingComponent, View view) {
		// mapBindings walks the inflated tree and returns 9 slots, slot 0 being the root layout;
		// the private constructor casts them by index.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, null));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private DataDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Each label sits one slot before its value view: username 1 with 2, url 5 with 6, notes
		// 7 with 8.
		super(bindingComponent, view, (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[8],
				(TextView) bindings[2]);
		((ConstraintLayout) bindings[0]).setTag(null);
		// Slots 1, 3, 5 and 7 are kept in this class, while the base class holds slots 2, 4, 6 and
		// 8.
		this.usernameLabel = (TextView) bindings[1];
		this.usernameLabel.setTag(null);
		this.copyContainer = (LinearLayout) bindings[3];
		this.copyContainer.setTag(null);
		this.urlLabel = (TextView) bindings[5];
		this.urlLabel.setTag(null);
		this.notesLabel = (TextView) bindings[7];
		this.notesLabel.setTag(null);
		// The base-class value views get their tags cleared too, after super has stored them.
		this.urlView.setTag(null);
		this.passwordView.setTag(null);
		this.notesView.setTag(null);
		this.usernameView.setTag(null);
		// Registers this binding on the root under R.id.dataBinding so library code can look the
		// binding up from the view.
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// Replaces the all-ones start value with only the first-pass bit, which every mask in
			// executeBindings includes.
			this.dirtyFlags = 32;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long flags;
		int notesVisibility;
		synchronized (this) {
			// Taking the bits and zeroing them in one locked step means a setter that runs during
			// this pass adds a fresh bit for the next pass instead of being wiped unseen.
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// The variables are read after the lock is released, so a pass may already see a newer
		// value than the bit it took. The setter's new bit then causes one more pass with the same
		// value.
		boolean showUsername = this.showUsername;
		boolean showUrl = this.showUrl;
		boolean showNotes = this.showNotes;
		Data data = this.entryData;
		DataEntryViewModel dataEntryViewModel = this.viewModel;
		int urlVisibility = View.VISIBLE;
		// These defaults never reach a view, because each visibility is applied only under the
		// same mask that computes it.
		int usernameVisibility = View.VISIBLE;
		// Example: setShowUsername(false) gives flags 1. 0x21 & 1 = 1, so usernameVisibility is GONE
		// and usernameLabel and usernameView are hidden.
		long usernameFlags = 0x21 & flags;
		if (usernameFlags != 0) {
			if (usernameFlags != 0) {
				// 512 and 256 mark shown or hidden in the local copy of the flags only; they never
				// reach dirtyFlags.
				flags = showUsername ? 512 | flags : 256 | flags;
			}
			usernameVisibility = showUsername ? View.VISIBLE : View.GONE;
		}
		// 0x22 pairs the showUrl bit with the first-pass bit, and showUrl false hides urlLabel and
		// urlView.
		long urlFlags = 0x22 & flags;
		if (urlFlags != 0) {
			if (urlFlags != 0) {
				// Same local marking, with 2048 for shown and 1024 for hidden.
				flags = showUrl ? 2048 | flags : 1024 | flags;
			}
			urlVisibility = showUrl ? View.VISIBLE : View.GONE;
		}
		// 0x24 does the same for showNotes, marking 128 or 64.
		long notesFlags = 0x24 & flags;
		if (notesFlags != 0) {
			if (notesFlags != 0) {
				flags = showNotes ? 128 | flags : 64 | flags;
			}
			notesVisibility = showNotes ? View.VISIBLE : View.GONE;
		} else {
			notesVisibility = View.VISIBLE;
		}
		// 0x28 is the entryData bit plus the first-pass bit.
		long dataFlags = 0x28 & flags;
		String notes;
		String password;
		String url;
		String username;
		// With the bit set but entryData null, all four strings stay null and null is passed to
		// TextFieldAdapter for every value view.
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
		// 0x30 is the viewModel bit plus the first-pass bit.
		long viewModelFlags = 0x30 & flags;
		DataCopyClickListener dataCopyClickListener = null;
		// A null view model leaves dataCopyClickListener null, so copyContainer's listener is
		// replaced with null in the same pass.
		if (viewModelFlags != 0 && dataEntryViewModel != null) {
			DataCopyClickListener cachedCopyListener = this.copyListener;
			if (cachedCopyListener == null) {
				cachedCopyListener = new DataCopyClickListener();
				this.copyListener = cachedCopyListener;
			}
			// Repointing the cached listener makes the next click use the newest view model.
			cachedCopyListener.viewModel = dataEntryViewModel;
			dataCopyClickListener = cachedCopyListener;
		}
		if ((flags & 0x21) != 0) {
			this.usernameLabel.setVisibility(usernameVisibility);
			this.usernameView.setVisibility(usernameVisibility);
		}
		if (viewModelFlags != 0) {
			this.copyContainer.setOnClickListener(dataCopyClickListener);
		}
		if ((flags & 0x22) != 0) {
			this.urlLabel.setVisibility(urlVisibility);
			this.urlView.setVisibility(urlVisibility);
		}
		if ((flags & 0x24) != 0) {
			this.notesLabel.setVisibility(notesVisibility);
			this.notesView.setVisibility(notesVisibility);
		}
		// All four texts are rewritten together whenever the entry bit or the first-pass bit is
		// set, even if only one field differs.
		if (dataFlags != 0) {
			TextFieldAdapter.setText(this.urlView, url);
			// passwordView gets the password text and has no show flag of its own.
			TextFieldAdapter.setText(this.passwordView, password);
			TextFieldAdapter.setText(this.notesView, notes);
			TextFieldAdapter.setText(this.usernameView, username);
		}
	}

	@Override
	public final void setData(Data data) {
		// Stores the entry, marks bit 8, announces BR.data to property observers and requests a
		// rebind; the views change only when executeBindings runs. The other setters follow the
		// same four steps with their own bit and BR id.
		this.entryData = data;
		synchronized (this) {
			this.dirtyFlags |= 8;
		}
		notifyPropertyChanged(BR.data);
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		// True while any bit is waiting, including one set by a setter during the current pass.
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final void setShowUrl(boolean showUrl) {
		this.showUrl = showUrl;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(BR.showUrl);
		requestRebind();
	}

	@Override
	public final void setShowNotes(boolean showNotes) {
		this.showNotes = showNotes;
		synchronized (this) {
			this.dirtyFlags |= 4;
		}
		notifyPropertyChanged(BR.showNotes);
		requestRebind();
	}

	@Override
	public final void setShowUsername(boolean showUsername) {
		this.showUsername = showUsername;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.showUsername);
		requestRebind();
	}

	@Override
	public final void setViewModel(DataEntryViewModel dataEntryViewModel) {
		this.viewModel = dataEntryViewModel;
		synchronized (this) {
			this.dirtyFlags |= 16;
		}
		notifyPropertyChanged(BR.viewModel);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false, so a reported field change never marks this binding dirty.
		return false;
	}

	/**
	 * Each click writes a log line and then calls onPositiveClick on the view model's
	 * copyCallback. A null copyCallback leaves only the log line.
	 */
	public static final class DataCopyClickListener implements View.OnClickListener {
		public DataEntryViewModel viewModel;

		@Override
		public final void onClick(View view) {
			DataEntryViewModel model = this.viewModel;
			AppLogger.INSTANCE.log("DataEntryFragment", "onPasswordCopyClick");
			DialogCallback callback = model.copyCallback;
			if (callback != null) {
				callback.onPositiveClick();
			}
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.showUsername == variableId) {
			setShowUsername((Boolean) variable);
		} else if (BR.showUrl == variableId) {
			setShowUrl((Boolean) variable);
		} else if (BR.showNotes == variableId) {
			setShowNotes((Boolean) variable);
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
			// Overwrites any pending bits with the first-pass bit alone, which is enough because
			// every section's mask includes it.
			this.dirtyFlags = 32;
		}
		requestRebind();
	}
}
