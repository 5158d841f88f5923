/*
 * Binds the four variables of HomeWithVideoFragmentBinding to its views through a bit set of dirty
 * flags. Each setter stores its value, sets one bit, announces the change and requests a rebind.
 * executeBindings later takes and clears the bits and updates only the views whose inputs changed.
 * Every read and write of mDirtyFlags happens under the object's lock, so a setter can run while a
 * rebind copies the flags. The constructor maps the inflated views into slots and forces a full
 * first bind through invalidateAll.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

public class HomeWithVideoFragmentBindingImpl extends HomeWithVideoFragmentBinding  {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Views with no binding expressions get the fixed slots 3 and 4, while the root and the
		// two bound views use slots 0 to 2; 5 is the total slot count passed to mapBindings.
		sViewsWithIds.put(R.id.view_separator, 3);
		sViewsWithIds.put(R.id.clickToFullScreen, 4);
	}

	public HomeWithVideoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private HomeWithVideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[4]
			, (android.widget.ImageView) bindings[1]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (com.garbeno.abssstations.ui.video.widget.VideoPlayerView) bindings[2]
			, (android.view.View) bindings[3]
			);
		// Clears the view tags once mapBindings has placed these views in their slots.
		this.iconView.setTag(null);
		this.container.setTag(null);
		this.videoPlayer.setTag(null);
		setRootTag(root);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// This assigns the flags rather than OR-ing them in. Bit 0x10 is in every mask in
				// executeBindings, so all four bindings run again.
				mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			// Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
			// returns false, and a value of the wrong type throws ClassCastException at the cast.
			if (1 == variableId) {
				setBackgroundResId((Integer) variable);
			}
			else if (4 == variableId) {
				setStation((com.garbeno.abssstations.utils.DownloadableImage) variable);
			}
			else if (7 == variableId) {
				setVideoPlayerListener((com.garbeno.abssstations.ui.video.widget.VideoPlayerListener) variable);
			}
			else if (5 == variableId) {
				setIconResId((Integer) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered (the local field count is 0), so no field change
		// ever needs a rebind.
		return false;
	}


	@Override
	public void setBackgroundResId(@Nullable Integer backgroundResId) {
		this.backgroundResId = backgroundResId;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}
	@Override
	public void setStation(@Nullable com.garbeno.abssstations.utils.DownloadableImage station) {
		this.station = station;
		synchronized(this) {
			// Example: after a full bind, setStation alone leaves 0x2, which matches only the 0x12
			// mask, so bindImage is the only call on the next rebind.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(4);
		super.requestRebind();
	}
	@Override
	public void setVideoPlayerListener(@Nullable com.garbeno.abssstations.ui.video.widget.VideoPlayerListener videoPlayerListener) {
		this.videoPlayerListener = videoPlayerListener;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}
	@Override
	public void setIconResId(@Nullable Integer iconResId) {
		this.iconResId = iconResId;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Copying and then zeroing under the lock means a setter that runs during the rebind
			// sets a fresh bit for the next pass, so its change is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Each variable is read once into a local, so every view gets the same value during this
		// pass.
		Integer backgroundResId = this.backgroundResId;
		com.garbeno.abssstations.utils.DownloadableImage station = this.station;
		com.garbeno.abssstations.ui.video.widget.VideoPlayerListener videoPlayerListener = this.videoPlayerListener;
		Integer iconResId = this.iconResId;

		// Each mask is the variable's own bit plus 0x10, so a view is rebound when its input
		// changed or everything was invalidated. For example, 0x8 from setIconResId hits only
		// 0x18.
		if ((dirtyFlags & 0x18L) != 0) {
			// convertColorToDrawable builds a ColorDrawable from the integer itself, so iconResId
			// is applied as a colour value; null unboxes to 0.
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(iconResId)));
		}
		if ((dirtyFlags & 0x12L) != 0) {
			com.garbeno.abssstations.extensions.BindingAdapters.bindImage(this.iconView, station);
		}
		if ((dirtyFlags & 0x11L) != 0) {
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(backgroundResId)));
		}
		if ((dirtyFlags & 0x14L) != 0) {
			this.videoPlayer.setListener(videoPlayerListener);
		}
	}
	// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): backgroundResId
        flag 1 (0x2L): station
        flag 2 (0x4L): videoPlayerListener
        flag 3 (0x8L): iconResId
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
