/*
 * Declares the binding for the home screen's video layout. The static inflate methods inflate
 * R.layout.home_with_video_fragment and cast the result to this type. The final fields expose four
 * views, and the protected fields hold the four variables whose setters subclasses implement.
 * Subclasses hand the views in through the constructor, so each subclass decides which views
 * exist; VideoOnlyBindingImpl passes null for all but the video player.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.video.widget.VideoPlayerListener;
import com.garbeno.abssstations.ui.video.widget.VideoPlayerView;
import com.garbeno.abssstations.utils.DownloadableImage;
import com.garbeno.positivalux.R;

public abstract class HomeWithVideoFragmentBinding extends ViewDataBinding {

	@NonNull
	public static HomeWithVideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates to the four-argument form with the default component from DataBindingUtil,
		// which may be null.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static HomeWithVideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (HomeWithVideoFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.home_with_video_fragment, root, attachToRoot, component);
	}

	public final TextView clickToFullScreen;

	public final ImageView iconView;

	public final ConstraintLayout container;

	public final VideoPlayerView videoPlayer;

	/**
	 * Backing fields for the four variables: subclass setters write them and executeBindings reads
	 * them, so a new value reaches a view only on the next rebind.
	 */
	protected Integer backgroundResId;

	protected DownloadableImage station;

	protected VideoPlayerListener videoPlayerListener;

	protected Integer iconResId;

	/**
	 * Because the view fields are final, a null passed here stays null for the whole life of the
	 * binding.
	 */
	protected HomeWithVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView clickToFullScreen,
			ImageView iconView, ConstraintLayout container, VideoPlayerView videoPlayer, View viewSeparator) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clickToFullScreen = clickToFullScreen;
		this.iconView = iconView;
		this.container = container;
		this.videoPlayer = videoPlayer;
	}

	public abstract void setBackgroundResId(@Nullable Integer backgroundResId);

	public abstract void setStation(@Nullable DownloadableImage station);

	public abstract void setIconResId(@Nullable Integer iconResId);

	public abstract void setVideoPlayerListener(@Nullable VideoPlayerListener videoPlayerListener);
}
