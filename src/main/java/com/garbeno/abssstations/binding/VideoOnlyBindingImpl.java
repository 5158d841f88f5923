/*
 * Binds the video-only layout, whose root is the VideoPlayerView itself, through the
 * HomeWithVideoFragmentBinding base. Only videoPlayerListener is bound: its setter sets bit 0x4
 * and requests a rebind. executeBindings passes it to the player when 0x4 or the invalidateAll bit
 * 0x10 is set. The other three setters only store their values, and the icon, container and text
 * views are null in this binding.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoOnlyBindingImpl extends HomeWithVideoFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// No view ids need fixed slots; the single slot 0 holds the root player.
		sViewsWithIds = null;
	}

	public VideoOnlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
	}
	private VideoOnlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Code that holds this binding as the base type gets null for clickToFullScreen, iconView
		// and container, so it must check them before use.
		super(bindingComponent, root, 0
			, null
			, null
			, null
			, (com.garbeno.abssstations.ui.video.widget.VideoPlayerView) bindings[0]
			, null
			);
		this.videoPlayer.setTag(null);
		setRootTag(root);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x10 matches the 0x14 mask, so the first pass calls setListener even when no
				// listener was assigned, passing null.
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
			// All four ids return true, as in HomeWithVideoFragmentBindingImpl, but only id 7
			// schedules a rebind.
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
		return false;
	}


	@Override
	public void setBackgroundResId(@Nullable Integer backgroundResId) {
		// Only stores the value; no view in this layout uses it and no rebind follows.
		this.backgroundResId = backgroundResId;
	}
	@Override
	public void setStation(@Nullable com.garbeno.abssstations.utils.DownloadableImage station) {
		this.station = station;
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
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.garbeno.abssstations.ui.video.widget.VideoPlayerListener videoPlayerListener = this.videoPlayerListener;

		// Mask 0x14 covers the listener bit or invalidateAll.
		if ((dirtyFlags & 0x14L) != 0) {
			this.videoPlayer.setListener(videoPlayerListener);
		}
	}
	// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 2 (0x4L): videoPlayerListener
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
