/*
 * Binds an image row. It reads a colour and a DownloadableImage from the presenter, paints the
 * colour as the icon's background and hands the image to BindingAdapters.bindImage. dirtyFlags
 * uses 0x1 for a new presenter and 0x2 for a full rebind; setPresenter and invalidateAll set them,
 * and executeBindings clears them in one pass.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.ui.component.InfoImagePresenter;
import com.garbeno.positivalux.R;

public class InfoImageBinding extends InfoImageBaseBinding {
  public InfoImageBinding(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the tagged container, 1 the tagged icon and 2 the separator found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private InfoImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local field slots, so onFieldChange never has work to do.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1], (LinearLayout) bindings[0], (View) bindings[2]
        );
    this.icon.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.view_separator, 2);
  }

  private long dirtyFlags = -1L;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (11 == variableId) {
      setPresenter((InfoImagePresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial -1 so only the full-rebind bit remains.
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

  public void setPresenter(InfoImagePresenter presenter) {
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
    int presenterColor = 0;
    com.garbeno.abssstations.utils.DownloadableImage presenterImage = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.garbeno.abssstations.ui.component.InfoImagePresenter presenter = this.presenter;

    // Mask 0x3 covers either bit, so every rebind reads both values. A null presenter gives colour
    // 0 and a null image.
    if ((dirtyFlags & 0x3L) != 0) {
      if (presenter != null) {
        // read presenter.color
        presenterColor = presenter.getColor();
        // read presenter.image
        presenterImage = presenter.getImage();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // A colour of 0 still replaces the icon background, with a ColorDrawable of 0.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.icon, androidx.databinding.adapters.Converters.convertColorToDrawable(presenterColor));
      BindingAdapters.bindImage(this.icon, presenterImage);
    }
  }
}
