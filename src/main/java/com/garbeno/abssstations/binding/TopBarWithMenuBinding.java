/*
 * Abstract binding for the top bar with menu layout. It stores the bar's play button, icon, live
 * stream image, root layout, title, subtitle and chronometer in public fields for subclasses and
 * callers. The inflate methods create the binding from R.layout.top_bar_with_menu_view through the
 * data binding library.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.garbeno.positivalux.R;

public abstract class TopBarWithMenuBinding extends ViewDataBinding {
  public final ImageButton playButton;
  public final ImageView icon;
  public final ImageView liveStreamImage;
  public final ConstraintLayout rootLayout;
  public final TextView titleText;
  /**
   * The time is shown by a Chronometer, taken from the tvTime parameter.
   */
  public final Chronometer timeChronometer;
  public final TextView subtitleText;
  protected TopBarWithMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, ImageButton btnPlay, ImageView imageLiveStream, ImageView ivIcon,
      MediaRouteButton mediaRouteButton, ConstraintLayout rootLayout, TextView tvSubtitle,
      Chronometer tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = btnPlay;
    this.icon = ivIcon;
    this.liveStreamImage = imageLiveStream;
    this.rootLayout = rootLayout;
    this.titleText = tvTitle;
    this.timeChronometer = tvTime;
    this.subtitleText = tvSubtitle;
  }
  /**
   * Passes the default binding component to the four-argument overload.
   */
  public static TopBarWithMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TopBarWithMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding that the library creates for this layout; with
    // attachToRoot false, the view is not added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.top_bar_with_menu_view, root, attachToRoot, component);
  }
}
