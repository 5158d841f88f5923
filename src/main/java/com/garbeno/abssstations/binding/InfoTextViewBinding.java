/*
 * Binds a single TextView to an InfoTextViewPresenter, setting its text and, through
 * BindingAdapters.setCenterAligned, whether it is centred. setPresenter marks 0x1 and
 * invalidateAll marks 0x2, and executeBindings runs when either bit is set.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.extensions.BindingAdapters;
import com.garbeno.abssstations.ui.component.InfoTextViewPresenter;

public class InfoTextViewBinding extends InfoTextBinding {
  public InfoTextViewBinding(DataBindingComponent bindingComponent, View root) {
    // One slot: the tagged root view itself is the TextView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private InfoTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local field slots, since nothing observable is watched.
    super(bindingComponent, root, 0
        );
    this.textView = (TextView) bindings[0];
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  private long dirtyFlags = -1L;
  private final TextView textView;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns false for any other id.
    if (11 == variableId) {
      setPresenter((InfoTextViewPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public void setPresenter(InfoTextViewPresenter presenter) {
    // The presenter goes into the inherited infoTextPresenter field, which executeBindings reads.
    this.infoTextPresenter = presenter;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taken and cleared under the lock, so a setPresenter during this pass schedules another.
      this.dirtyFlags = 0;
    }
    java.lang.String presenterText = null;
    boolean presenterCentered = false;
    com.garbeno.abssstations.ui.component.InfoTextViewPresenter presenter = this.infoTextPresenter;

    // Mask 0x3 covers both bits. A null presenter gives null text and centred false.
    if ((dirtyFlags & 0x3L) != 0) {
      if (presenter != null) {
        // read presenter.centered
        presenterCentered = presenter.getCentered();
        // read presenter.text
        presenterText = presenter.getText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both calls always run together, so a presenter change resets the text and the alignment at
      // once.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, presenterText);
      BindingAdapters.setCenterAligned(this.textView, presenterCentered);
    }
  }
}
