/*
 * Abstract binding base for a home layout, holding the scroll view reference and a selectedItem
 * value for subclasses to bind.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for home_bolivia_fragment bindings. Only the root ScrollView is kept; the other views are
 * accepted but not stored.
 */
public abstract class BaseHomeMediaBinding extends ViewDataBinding {
  public final ScrollView scrollView;

  /**
   * Written only by the subclass setter, which also marks its dirty bit.
   */
  protected Integer selectedItem;

  /**
   * scrollView is the seventh view argument; subclasses must pass the views in this order.
   */
  protected BaseHomeMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout audioBar, ImageButton btnPlay, ImageButton btnVideo, ImageView ivHomeAudio,
      ImageView ivHomeVideo, LinearLayout linearLayout, ScrollView scrollView,
      LinearLayout videoBar) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }
}
