/*
 * Declares the data binding for the top_bar_labels layout. The concrete subclass passes in the
 * four views it found in the inflated layout, and the constructor stores them as public final
 * fields that callers use directly. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with R.layout.top_bar_labels, which inflates the layout and
 * returns the binding the data binding library creates for it.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

/**
 * Holds the views of top_bar_labels. The layout has no variables.
 */
public abstract class TopBarLabelsBinding extends ViewDataBinding {
  public final ImageView imageLiveStream;
  public final TextView tvSubtitle;
  public final Chronometer tvTime;
  public final TextView tvTitle;

  protected TopBarLabelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLiveStream, TextView tvSubtitle, Chronometer tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLiveStream = imageLiveStream;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }
  public static TopBarLabelsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With no component given, the default one from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static TopBarLabelsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.top_bar_labels, root, attachToRoot, component);
  }
}
