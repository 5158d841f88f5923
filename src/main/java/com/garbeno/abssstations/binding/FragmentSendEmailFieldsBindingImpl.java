/*
 * Binds the email form's send button: its label comes from the view model and its click from the
 * listener. Each setter ORs its own bit into mDirtyFlags and requests a rebind; executeBindings
 * swaps the flags out under the lock and updates only what the bits call for. Neither variable is
 * observed, so a changed label needs another setViewModel call.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.email.EmailViewModel;
import com.garbeno.positivalux.R;

public class FragmentSendEmailFieldsBindingImpl extends FragmentSendEmailFieldsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root scroll view, 1 the container and 2 the send button.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.btnSend, 2);
  }

  // 0x1: listener, 0x2: viewModel, 0x4: everything needs rebinding
  private long mDirtyFlags = -1L;

  public FragmentSendEmailFieldsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentSendEmailFieldsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        );
    this.scrollView.setTag(null);
    setRootTag(root);
    // The first pass sets the click listener, which is null until setListener runs, and skips the
    // label while no view model is set.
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
  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void setViewModel(EmailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 7 is the listener's variable id and 14 the view model's; other ids return false.
    if (7 == variableId) {
      setListener((View.OnClickListener) variable);
    }
    else if (14 == variableId) {
      setViewModel((EmailViewModel) variable);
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
    View.OnClickListener listener = this.listener;
    EmailViewModel viewModel = this.viewModel;

    // The send button's label comes from the view model, its click goes to the listener.
    if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
      // Example: setViewModel alone leaves 0x2; 0x2 & 0x6 is nonzero but 0x2 & 0x5 is zero, so
      // only the label changes.
      this.btnSend.setText(viewModel.getSendLabel());
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // A null listener removes any earlier click handler.
      this.btnSend.setOnClickListener(listener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
