/*
 * Abstract binding for an image row. It exposes the icon and the container and holds the
 * InfoImagePresenter that subclasses assign.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.component.InfoImagePresenter;

public abstract class InfoImageBaseBinding extends ViewDataBinding {
  protected InfoImagePresenter presenter;

  public final ImageView icon;

  public final LinearLayout root;

  /**
   * viewSeparator is accepted but not kept.
   */
  protected InfoImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout root, View viewSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.root = root;
  }
}
