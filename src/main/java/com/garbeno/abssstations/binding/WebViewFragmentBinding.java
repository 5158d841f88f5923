/*
 * Binds the web view fragment layout and implements the setters of HomeFragmentBinding. iconResId
 * sets the image view's background colour, station loads an image into the same view through
 * BindingAdapters.bindImage, and logoResId sets the scroll view's background colour. Each setter
 * marks its own dirty bit and requests a rebind, and executeBindings applies only the updates
 * whose bits are set.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.utils.DownloadableImage;
import com.garbeno.positivalux.R;

public class WebViewFragmentBinding extends HomeFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root scroll view and slot 1 the image view, which has no entry here; slots 2
    // to 5 come from these ids, six slots in all.
    sViewsWithIds.put(R.id.linearLayout, 2);
    sViewsWithIds.put(R.id.view_separator, 3);
    sViewsWithIds.put(R.id.webView, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
  }

  // 0x1: logoResId, 0x2: station, 0x4: iconResId, 0x8: everything needs rebinding
  private long mDirtyFlags = -1L;

  public WebViewFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WebViewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.ScrollView) bindings[0]
        , (android.view.View) bindings[3]
        , (android.webkit.WebView) bindings[4]
        );
    this.imageView.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is part of all three masks in executeBindings, so a full rebind updates every
        // view.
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
  @Override
  public void setLogoResId(Integer logoResId) {
    this.logoResId = logoResId;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // The property ids used here are 1, 4 and 5 for logo, station and icon, the same numbers that
    // setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setStation(DownloadableImage station) {
    this.station = station;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setIconResId(Integer iconResId) {
    this.iconResId = iconResId;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setLogoResId((Integer) variable);
    }
    else if (4 == variableId) {
      setStation((DownloadableImage) variable);
    }
    else if (5 == variableId) {
      setIconResId((Integer) variable);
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
    Integer logoResId = this.logoResId;
    DownloadableImage station = this.station;
    Integer iconResId = this.iconResId;

    // 0xc is iconResId (0x4) plus full rebind (0x8); a null iconResId unboxes to 0.
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(iconResId)));
    }
    // Runs after the background update, so both apply to imageView. After setStation alone the
    // flags are 0x2: 0x2 & 0xa is non-zero, while 0x2 & 0xc and 0x2 & 0x9 are both 0.
    if ((dirtyFlags & 0xaL) != 0) {
      BindingAdapters.bindImage(this.imageView, station);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(logoResId)));
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
