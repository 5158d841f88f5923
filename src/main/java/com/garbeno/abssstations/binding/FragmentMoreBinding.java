/*
 * Puts a list of MoreItemPresenter rows into the root RecyclerView. setList stores the list, ORs
 * in bit 0x1 and schedules a rebind; executeBindings swaps out the flags under the lock and hands
 * the list to the adapter helper if either bit is set. No field is observed, so edits inside the
 * list appear only after setList is called again.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.ui.component.MoreItemPresenter;

import java.util.List;

/**
 * Binding for fragment_more: the root RecyclerView gets the list variable (8) through
 * BindingAdapters.submitMoreItems.
 */
public class FragmentMoreBinding extends ViewDataBinding {
  public FragmentMoreBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private FragmentMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the list is not observed.
    super(bindingComponent, root, 0);
    this.recyclerView = (RecyclerView) bindings[0];
    this.recyclerView.setTag(null);
    setRootTag(root);
    // The first pass runs with the full-rebind bit and submits whatever list is set, possibly
    // null.
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Bits are 0x1 list and 0x2 full rebind.
   */
  private long dirtyFlags = -1L;

  public final RecyclerView recyclerView;

  protected List<MoreItemPresenter> list;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 8 is the list's variable id; other ids return false.
    if (8 == variableId) {
      setList((List<MoreItemPresenter>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces pending bits with 0x2, which the 0x3 test in executeBindings matches.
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

  public void setList(List<MoreItemPresenter> list) {
    this.list = list;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List<MoreItemPresenter> list = this.list;

    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: flags 0x1 after setList or 0x2 after invalidateAll both give a nonzero 0x3 test.
      BindingAdapters.submitMoreItems(this.recyclerView, list);
    }
  }
}
