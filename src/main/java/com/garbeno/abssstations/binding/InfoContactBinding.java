/*
 * Binds a contact row. The presenter supplies an image resource and a text value for the icon and
 * value views, and the view holder receives clicks on the row. Setters OR a bit into dirtyFlags
 * (0x1 holder, 0x2 presenter, 0x4 full rebind) and request a rebind. executeBindings then updates
 * only the views whose inputs changed. Nothing observable is bound, so field changes never trigger
 * work.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.ui.component.InfoContactPresenter;
import com.garbeno.abssstations.ui.component.InfoContactViewHolder;

public class InfoContactBinding extends InfoContactBaseBinding {
  public InfoContactBinding(DataBindingComponent bindingComponent, View root) {
    // Three tagged slots: 0 is the row container, 1 the icon and 2 the value text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private InfoContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, since no LiveData or observable is watched.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]
        );
    this.root.setTag(null);
    this.icon.setTag(null);
    this.value.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  private long dirtyFlags = -1L;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      // Returns false for other ids, leaving the fields unchanged.
      setHolder((InfoContactViewHolder) variable);
    }
    else if (11 == variableId) {
      setPresenter((InfoContactPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is in both masks, 0x5 and 0x6, so a full rebind redoes the click listener, the icon
        // and the text.
        dirtyFlags = 0x4L;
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

  public void setHolder(InfoContactViewHolder holder) {
    this.holder = holder;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setPresenter(InfoContactPresenter presenter) {
    this.presenter = presenter;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int presenterImageResource = 0;
    ContactClickListener holderOnClickContactAndroidViewViewClick = null;
    java.lang.String presenterValue = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.garbeno.abssstations.ui.component.InfoContactViewHolder holder = this.holder;
    com.garbeno.abssstations.ui.component.InfoContactPresenter presenter = this.presenter;

    // 0x5 means a new holder or a full rebind. A null holder leaves the listener null, so the
    // row's click listener is set to null.
    if ((dirtyFlags & 0x5L) != 0) {
      if (holder != null) {
        // reuse one click listener, bound to the current holder
        holderOnClickContactAndroidViewViewClick = (((ContactClickListener) ((mViewModelHolderOnClickContactListener == null) ? (mViewModelHolderOnClickContactListener = new ContactClickListener()) : mViewModelHolderOnClickContactListener))).bind(holder);
      }
    }
    // Example: setPresenter alone gives 0x2, and 0x2 & 0x5 is zero, so the click listener is
    // untouched while the icon and text refresh. A null presenter yields resource 0 and null text.
    if ((dirtyFlags & 0x6L) != 0) {
      if (presenter != null) {
        // read presenter.imageResource
        presenterImageResource = presenter.getImageResource();
        // read presenter.value
        presenterValue = presenter.getValue();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
      // api target 1

      this.root.setOnClickListener(holderOnClickContactAndroidViewViewClick);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // api target 1

      BindingAdapters.setImageResourceId(this.icon, presenterImageResource);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, presenterValue);
    }
  }
  // Listener Stub Implementations
  public static class ContactClickListener implements android.view.View.OnClickListener{
    private InfoContactViewHolder value;
    /**
     * Rebinding one listener object to each new holder avoids a new allocation per pass. A null
     * holder returns null, so there is no listener to install.
     */
    public ContactClickListener bind(InfoContactViewHolder value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to whichever holder was bound last.
      this.value.onClick(arg0); 
    }
  }
  /**
   * Created on the first pass that has a holder and reused afterwards.
   */
  private ContactClickListener mViewModelHolderOnClickContactListener;
}
