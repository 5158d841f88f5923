/*
 * Concrete binding for top_bar_labels. The public constructor has mapBindings walk the inflated
 * tree into a five-slot array, using sViewsWithIds to place each view that has an id. The private
 * constructor then casts those slots into the parent's view fields. Since nothing is bound, the
 * dirty-flag methods only track whether a requested pass has run: invalidateAll sets the flag and
 * asks for a rebind, and executeBindings clears it.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

/**
 * This layout has no variables, so a binding pass only clears the dirty flag.
 */
public class TopBarLabelsBindingImpl extends TopBarLabelsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slot numbers here decide the casts in the private constructor: slot 1 is tvTitle, so it
    // goes in as the last view argument.
    sViewsWithIds.put(R.id.tvTitle, 1);
    sViewsWithIds.put(R.id.imageLiveStream, 2);
    sViewsWithIds.put(R.id.tvSubtitle, 3);
    sViewsWithIds.put(R.id.tvTime, 4);
  }

  private long mDirtyFlags = -1L;

  public TopBarLabelsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 is the root, and 1–4 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TopBarLabelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Chronometer) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    ((android.view.View) bindings[0]).setTag(null);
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
}
