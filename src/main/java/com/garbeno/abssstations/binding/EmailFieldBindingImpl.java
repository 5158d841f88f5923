/*
 * Binds one form field to a FieldViewModel: the layout's hint and the input type come from the
 * presenter, and the text flows both ways. setPresenter registers the presenter as observed field
 * 0, so a text change arrives in onFieldChange, sets bit 0x2 and schedules executeBindings, which
 * applies only what its bits call for. Typing goes back to the presenter through the inverse
 * listener, which is attached on a full rebind.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garbeno.abssstations.ui.email.FieldViewModel;
import com.garbeno.positivalux.R;

public class EmailFieldBindingImpl extends EmailFieldBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The input takes slot 1; the root TextInputLayout is slot 0.
    sViewsWithIds.put(R.id.input, 1);
  }

  // 0x1: presenter, 0x2: presenter.text, 0x4: everything needs rebinding
  private long mDirtyFlags = -1L;

  // Typed text goes back to presenter.text (two-way android:text).
  private InverseBindingListener inputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      FieldViewModel presenter = EmailFieldBindingImpl.this.presenter;
      // Edits made while no presenter is bound are dropped.
      if (presenter != null) {
        presenter.setText(TextViewBindingAdapter.getTextString(input));
      }
    }
  };

  public EmailFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private EmailFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the observed presenter.
    super(bindingComponent, root, 1
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[0]
        );
    this.inputLayout.setTag(null);
    setRootTag(root);
    // The first pass has the full-rebind bit, so it attaches the text watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  public void setPresenter(FieldViewModel presenter) {
    // Observes the new presenter as field 0 in place of any old one, so its text changes reach
    // onFieldChange.
    updateRegistration(0, presenter);
    this.presenter = presenter;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    if (11 == variableId) {
      setPresenter((FieldViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the presenter; 12 is its text, 0 all of its properties.
    if (localFieldId == 0 && (fieldId == 0 || fieldId == 12)) {
      // Only the text bit is set, so a text change does not reapply the hint or input type.
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FieldViewModel presenter = this.presenter;

    if ((dirtyFlags & 0x5L) != 0 && presenter != null) {
      this.inputLayout.setHint(presenter.getTitle());
      this.input.setInputType(presenter.getInputType());
    }
    // Example: flags 0x2 fail the 0x5 test above but pass 0x7, so only the text is rewritten.
    if ((dirtyFlags & 0x7L) != 0 && presenter != null) {
      TextViewBindingAdapter.setText(this.input, presenter.getText());
    }
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inputandroidTextAttrChanged);
    }
  }
}
