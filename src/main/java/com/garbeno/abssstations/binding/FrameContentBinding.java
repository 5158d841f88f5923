/*
 * Abstract base for frame layouts that keeps the navigation and main view-model variables for
 * subclasses to set.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.enumswitch.ItemSelectionListener;
import com.garbeno.abssstations.ui.main.MainViewModel;

public abstract class FrameContentBinding extends ViewDataBinding {
  protected ItemSelectionListener navViewModel;

  protected MainViewModel mainViewModel;

  /**
   * frameContainer and infoView are accepted but not stored.
   */
  protected FrameContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, View infoView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
