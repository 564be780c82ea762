/*
 * Shows or hides an empty-list label from one visible flag, on a screen that also holds a
 * RecyclerView and a floating action button. setVisible sets bit 1 and requests a rebind, while
 * the constructor and invalidateAll set bit 2 as the first pass. executeBindings clears the bits
 * under the lock and, when either bit is set, updates emptyLabel from the flag. The list and the
 * button are only located here, and nothing in this class binds them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.velrimex.passvault.BR;
import dk.velrimex.passvault.R;

public final class FabListBinding extends FabListBindingBase {
	/**
	 * Maps the ids of views that have no binding expression to their slots, so mapBindings can
	 * still place recyclerView at 2 and fab at 3.
	 */
	public static final SparseIntArray viewIdTags;

	public long dirtyFlags = -1;

	public final TextView emptyLabel;

	public FabListBinding(DataBindingComponent bindingComponent, View view) {
		// Four slots: the root coordinator at 0, emptyLabel at 1, recyclerView at 2 and fab at 3.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdTags));
	}

	// Receives the views mapped once from the layout and hands them to the base binding.
	private FabListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, (FloatingActionButton) bindings[3], (RecyclerView) bindings[2],
				(CoordinatorLayout) bindings[0]);
		this.emptyLabel = (TextView) bindings[1];
		this.emptyLabel.setTag(null);
		this.coordinatorLayout.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized (this) {
			// 2 is the first-pass bit, and it is included in the mask 3 that guards emptyLabel.
			this.dirtyFlags = 2;
		}
		requestRebind();
	}

	static {
		viewIdTags = new SparseIntArray();
		viewIdTags.put(R.id.recyclerView, 2);
		viewIdTags.put(R.id.fab, 3);
	}

	@Override
	public final void executeBindings() {
		long flags;
		int visibility;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		boolean visible = this.visible;
		// 3 is the visible bit plus the first-pass bit.
		long visibleFlags = 3 & flags;
		if (visibleFlags != 0) {
			if (visibleFlags != 0) {
				// 8 and 4 mark the branch taken, in the local copy only.
				flags = visible ? 8 | flags : 4 | flags;
			}
			// The empty label is hidden while the list is shown.
			visibility = visible ? View.GONE : View.VISIBLE;
		} else {
			// This default is never written, because the label is touched only under the same
			// mask.
			visibility = View.VISIBLE;
		}
		// Example: after setVisible(true) flags is 1. 1 & 3 = 1, so emptyLabel gets View.GONE.
		if ((flags & 3) != 0) {
			this.emptyLabel.setVisibility(visibility);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public final void setVisible(boolean visible) {
		this.visible = visible;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(BR.visible);
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.visible == variableId) {
			setVisible((Boolean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Resets the pending bits to the first-pass bit.
			this.dirtyFlags = 2;
		}
		requestRebind();
	}
}
