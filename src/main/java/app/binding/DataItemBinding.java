/*
 * Fills a list item card from a Data entry and shows or hides its username row from a selected
 * flag. dirtyFlags uses bit 1 for selected and bit 4 as the first-pass bit, which the constructor
 * and invalidateAll set; bit 2 also gates the text. executeBindings clears the bits under the
 * lock. It toggles usernameLabel and usernameView when bit 1 or 4 is set, and writes the name and
 * username through TextFieldAdapter when bit 2 or 4 is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;
import dk.velrimex.passvault.data.db.entities.Data;

import app.adapters.TextFieldAdapter;

public final class DataItemBinding extends DataItemBindingBase {
	public long dirtyFlags = -1;

	public DataItemBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private DataItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// Slots 1 to 3 go to the base in constructor order: slot 2 as usernameLabel, slot 1 as
		// nameView and slot 3 as usernameView.
		super(bindingComponent, view, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
		((CardView) bindings[0]).setTag(null);
		this.usernameLabel.setTag(null);
		this.nameView.setTag(null);
		this.usernameView.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// 4 lies in both masks, 5 and 6, so the first pass sets both the visibility and the
			// text.
			this.dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long flags;
		int visibility;
		String name;
		String username;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean selected = this.selected;
		Data data = this.data;
		// 5 is bit 1 plus the first-pass bit.
		long selectedFlags = 5 & flags;
		if (selectedFlags != 0) {
			if (selectedFlags != 0) {
				// 0x10 and 8 only mark the branch taken, in the local copy of the flags.
				flags = selected ? 0x10 | flags : 8 | flags;
			}
			// Example: selected false gives View.GONE for usernameLabel and usernameView, true gives
			// View.VISIBLE.
			visibility = selected ? View.VISIBLE : View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		long dataFlags = flags & 6;
		if (dataFlags != 0) {
			// A null entry passes null for both text views.
			if (data != null) {
				name = data.name;
				username = data.username;
			} else {
				username = null;
				name = null;
			}
		} else {
			username = null;
			name = null;
		}
		if ((flags & 5) != 0) {
			this.usernameLabel.setVisibility(visibility);
			this.usernameView.setVisibility(visibility);
		}
		if (dataFlags != 0) {
			TextFieldAdapter.setText(this.nameView, name);
			TextFieldAdapter.setText(this.usernameView, username);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object value) {
		// Ignores variableId: whatever the id, the value is stored as selected and true is
		// returned. The value must be a non-null Boolean, or the cast or the unboxing throws.
		this.selected = ((Boolean) value).booleanValue();
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.selected);
		requestRebind();
		return true;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites pending bits with 4, rerunning both sections.
			this.dirtyFlags = 4;
		}
		requestRebind();
	}
}
