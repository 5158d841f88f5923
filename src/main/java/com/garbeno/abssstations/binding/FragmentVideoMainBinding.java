/*
 * Binds the video fragment: the player view inside the root FrameLayout gets the
 * VideoPlayerListener variable. setListener stores it in the inherited listener field, ORs in bit
 * 0x1 and schedules a rebind; executeBindings passes the listener to the player view when that bit
 * or the full-rebind bit is set.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

public class FragmentVideoMainBinding extends VideoFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.videoPlayerView, 1);
	}

	@NonNull
	private final android.widget.FrameLayout mboundView0;

	public FragmentVideoMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Slot 0 is the root FrameLayout, slot 1 the player view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private FragmentVideoMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local fields; the player view goes to the base class, which holds videoPlayerView
		// and listener.
		super(bindingComponent, root, 0
			, (com.garbeno.abssstations.ui.video.widget.VideoPlayerView) bindings[1]
			);
		this.mboundView0 = (android.widget.FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// Field initializers run before the constructor body, so this overwrites the
				// all-ones starting value with 0x2.
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			// 7 is the listener's variable id; other ids return false.
			if (7 == variableId) {
				setListener((com.garbeno.abssstations.ui.video.widget.VideoPlayerListener) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setListener(@Nullable com.garbeno.abssstations.ui.video.widget.VideoPlayerListener listener) {
		this.listener = listener;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Clearing in the same locked step leaves bits set during binding for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.garbeno.abssstations.ui.video.widget.VideoPlayerListener listener = this.listener;

		// Bit 0x1 (listener) or a full invalidate.
		if ((dirtyFlags & 0x3L) != 0) {
			// Example: flags 0x1 or 0x2 both pass the 0x3 test, and a null listener is passed on
			// as null.
			this.videoPlayerView.setListener(listener);
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
		flag 0 (0x1L): listener
		flag 1 (0x2L): invalidateAll
	flag mapping end*/
}
