/*
 * Shows a StationItem's name in a row whose root is a TextView. setPresenter stores the item, ORs
 * in bit 0x1 and schedules a rebind; executeBindings takes and clears the flags under the lock,
 * reads the name when either bit is set and passes it to the text adapter. The item is not
 * observed, so a renamed station shows only after setPresenter runs again.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.stations.StationItem;

/**
 * Binding for station_row: the root TextView shows presenter.name (presenter is variable 11).
 */
public class StationRowBinding extends ViewDataBinding {
  public StationRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private StationRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing here is observed.
    super(bindingComponent, root, 0);
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Bits are 0x1 presenter and 0x2 full rebind.
   */
  private long dirtyFlags = -1L;

  public final TextView textView;

  protected StationItem presenter;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 11 is the presenter's variable id; other ids return false.
    if (11 == variableId) {
      setPresenter((StationItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites pending bits with 0x2, which both 0x3 tests below match.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void setPresenter(StationItem presenter) {
    this.presenter = presenter;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Stays null when no presenter is set, so the text adapter then receives null.
    java.lang.String presenterName = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    StationItem presenter = this.presenter;

    // Example: flags 0x1 from setPresenter or 0x2 from invalidateAll pass the 0x3 test, so the
    // name is read.
    if ((dirtyFlags & 0x3L) != 0) {
      if (presenter != null) {
        // read presenter.name
        presenterName = presenter.getName();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, presenterName);
    }
  }
}
