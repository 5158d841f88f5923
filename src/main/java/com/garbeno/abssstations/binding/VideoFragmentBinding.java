/*
 * Abstract binding for fragment_video_main. It keeps the layout's VideoPlayerView as a public
 * final field and declares a listener variable whose setter a subclass must supply. The inflate
 * overloads inflate that layout through ViewDataBinding.inflateInternal, using the default
 * component when none is passed.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.video.widget.VideoPlayerListener;
import com.garbeno.abssstations.ui.video.widget.VideoPlayerView;
import com.garbeno.positivalux.R;

/**
 * Binding of fragment_video_main; FragmentVideoMainBinding is its implementation.
 */
public abstract class VideoFragmentBinding extends ViewDataBinding {

	public final VideoPlayerView videoPlayerView;

	/**
	 * Nothing in this class writes it; subclasses can read and assign it.
	 */
	protected VideoPlayerListener listener;

	protected VideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, VideoPlayerView videoPlayerView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.videoPlayerView = videoPlayerView;
	}

	/**
	 * Null is allowed, per the annotation.
	 */
	public abstract void setListener(@Nullable VideoPlayerListener listener);

	@NonNull
	public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Delegates with DataBindingUtil's default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_main, root, attachToRoot, component);
	}
}
