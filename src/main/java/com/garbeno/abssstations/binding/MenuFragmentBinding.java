/*
 * Binds the menu fragment layout: the station image is drawn into the icon view through
 * BindingAdapters.bindImage, and iconResId is used as a colour for the root layout's background.
 * Each setter stores its value in a BaseMenuBinding field, sets its own dirty bit and asks for a
 * rebind. executeBindings then takes and clears all bits at once and updates only the views whose
 * inputs changed.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.utils.DownloadableImage;
import com.garbeno.positivalux.R;

public class MenuFragmentBinding extends BaseMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids fill slots 2 to 10; slot 0 is the root layout and slot 1 the icon view, which is
    // not listed here.
    sViewsWithIds.put(R.id.view_separator, 2);
    sViewsWithIds.put(R.id.webView, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
    sViewsWithIds.put(R.id.btnPlay, 5);
    sViewsWithIds.put(R.id.menuButtons, 6);
      sViewsWithIds.put(R.id.firstItem, 7);
    sViewsWithIds.put(R.id.secondItem, 8);
    sViewsWithIds.put(R.id.thirdItem, 9);
      sViewsWithIds.put(R.id.fourthItem, 10);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // 0x1: station, 0x4: iconResId, 0x8: everything needs rebinding
  private long mDirtyFlags = -1L;

  public MenuFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MenuFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.view.View) bindings[2]
        , (android.webkit.WebView) bindings[3]
        );
    this.imageView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves only the full-rebind bit 0x8, which both masks in executeBindings include, so the
    // first pass updates both views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }
  public void setIconResId(Integer iconResId) {
    this.iconResId = iconResId;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setStation(DownloadableImage station) {
    this.station = station;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  // Accepted as a variable but not bound to any view.
  public void setPlaceholderResId(Integer placeholderResId) {}
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setStation((DownloadableImage) variable);
    }
    else if (5 == variableId) {
      setPlaceholderResId((Integer) variable);
    }
    else if (1 == variableId) {
      setIconResId((Integer) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell that the variable is not part of this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means that a setter running after this point
    // sets fresh bits for the next pass rather than losing them.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DownloadableImage station = this.station;
    Integer iconResId = this.iconResId;

    // 0x9 is station (0x1) plus full rebind (0x8). After setStation alone the flags are 0x1: 0x1 &
    // 0x9 is non-zero, so the image is rebound, while 0x1 & 0xc is 0, so the background is
    // skipped.
    if ((dirtyFlags & 0x9L) != 0) {
      BindingAdapters.bindImage(this.imageView, station);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(iconResId)));
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
