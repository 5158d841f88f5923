/*
 * Binds top_bar_right_view, a layout with no variables and no views that have ids, so only its
 * root is tracked. The constructor maps a one-slot array holding just the root, sets the root tag
 * so the binding can be recovered from the view, and calls invalidateAll to set the single dirty
 * bit and request a pass. executeBindings only clears that bit, so hasPendingBindings is true from
 * construction until the first pass runs.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

/**
 * Binding for top_bar_right_view. It has no variables: TopBarView looks its views up by id.
 */
public class TopBarRightViewBinding extends ViewDataBinding {
  // 0x1: everything needs rebinding
  private long mDirtyFlags = -1L;

  public TopBarRightViewBinding(DataBindingComponent bindingComponent, View root) {
    // The array has one slot, the root; with null includes and no id map, nothing else is
    // collected.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private TopBarRightViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // false means every variable id is rejected, since the layout declares none.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static TopBarRightViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopBarRightViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.top_bar_right_view, root, attachToRoot, component);
  }
}
