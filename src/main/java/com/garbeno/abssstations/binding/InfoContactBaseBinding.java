/*
 * Abstract binding for a contact row. It exposes the row's container, icon and value text views
 * and holds the view holder and presenter variables that subclasses write.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.component.InfoContactPresenter;
import com.garbeno.abssstations.ui.component.InfoContactViewHolder;

public abstract class InfoContactBaseBinding extends ViewDataBinding {
  protected InfoContactViewHolder holder;

  protected InfoContactPresenter presenter;

  public final LinearLayout root;

  public final ImageView icon;

  public final TextView value;

  /**
   * The LinearLayout root is kept as a field apart from _root, which only goes to the superclass.
   */
  protected InfoContactBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, ImageView icon, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.value = value;
  }
}
