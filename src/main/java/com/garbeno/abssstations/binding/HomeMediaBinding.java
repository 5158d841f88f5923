/*
 * Binds the home media layout, whose root scroll view gets a solid background colour from the
 * selectedItem value. setSelectedItem, called directly or through setVariable, records the value
 * and marks it dirty. The framework later calls executeBindings, which reads and clears the dirty
 * bits under the object lock and redraws the background only when the value changed or a full
 * rebind was requested.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.positivalux.R;

public class HomeMediaBinding extends BaseHomeMediaBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array that mapBindings fills; slot 0 is the root scroll view, so
   * these ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.linearLayout, 1);
    sViewsWithIds.put(R.id.ivHomeAudio, 2);
    sViewsWithIds.put(R.id.audioBar, 3);
    sViewsWithIds.put(R.id.btnPlay, 4);
    sViewsWithIds.put(R.id.ivHomeVideo, 5);
    sViewsWithIds.put(R.id.videoBar, 6);
    sViewsWithIds.put(R.id.btnVideo, 7);
  }

  // 0x1: selectedItem changed, 0x2: everything needs rebinding
  private long mDirtyFlags = -1L;

  public HomeMediaBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HomeMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.LinearLayout) bindings[6]
        );
    this.scrollView.setTag(null);
    setRootTag(root);
    // Starts with a full rebind pending, so the first binding pass sets the background even if no
    // item is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replacing the flags rather than OR-ing is enough, because bit 0x2 is in the mask that
        // executeBindings tests.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  public void setSelectedItem(Integer selectedItem) {
    this.selectedItem = selectedItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setSelectedItem((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer selectedItem = this.selectedItem;

    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox turns a null item into 0, so the background then becomes a colour drawable of
      // value 0.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(selectedItem)));
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
