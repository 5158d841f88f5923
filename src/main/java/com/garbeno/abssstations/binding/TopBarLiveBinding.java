/*
 * Binds the live top bar layout, which has no bindable values. It maps the bar's views into the
 * fields of TopBarWithMenuBinding, and its binding pass only clears the pending flag.
 * hasPendingBindings reports true from construction until the first executeBindings call.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

public class TopBarLiveBinding extends TopBarWithMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root ConstraintLayout; these ids fill slots 1 to 8, giving the nine slots
    // requested from mapBindings.
    sViewsWithIds.put(R.id.ivIcon, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvSubtitle, 3);
    sViewsWithIds.put(R.id.tvTime, 4);
    sViewsWithIds.put(R.id.imageLiveStream, 5);
    sViewsWithIds.put(R.id.btnPlay, 6);
    sViewsWithIds.put(R.id.media_route_button, 7);
    sViewsWithIds.put(R.id.bottomLine, 8);
  }

  // 0x1: everything needs rebinding; this layout has no variables
  private long mDirtyFlags = -1L;

  public TopBarLiveBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TopBarLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers above and the parameter order of the base constructor, so
    // reordering either side breaks a cast or swaps views.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[8]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.Chronometer) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root layout's tag after mapping, then tags the root view with this binding.
    this.rootLayout.setTag(null);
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so the pass only resets the flag that invalidateAll set.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
