/*
 * Abstract binding for the email_field layout. It exposes its TextInputEditText and
 * TextInputLayout and holds a FieldViewModel presenter, and its static inflate methods create the
 * binding through the data-binding framework.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.email.FieldViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EmailFieldBinding extends ViewDataBinding {
  protected FieldViewModel presenter;

  public final TextInputEditText input;

  public final TextInputLayout inputLayout;

  protected EmailFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText input, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.inputLayout = inputLayout;
  }

  public abstract void setPresenter(FieldViewModel presenter);

  /**
   * Returns the protected presenter field as currently set.
   */
  public FieldViewModel getPresenter() {
    return presenter;
  }

  public static EmailFieldBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailFieldBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates email_field into root, attaching it only when attachToRoot is true,
    // and returns the binding typed as EmailFieldBinding.
    return ViewDataBinding.<EmailFieldBinding>inflateInternal(inflater, com.garbeno.positivalux.R.layout.email_field, root, attachToRoot, component);
  }
}
