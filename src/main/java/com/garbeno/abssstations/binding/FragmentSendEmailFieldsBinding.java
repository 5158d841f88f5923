/*
 * Abstract binding for the email form. It holds the send button, field container and scroll view,
 * and leaves the listener and view model setters to subclasses so they can mark their dirty bits.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.email.EmailViewModel;

/**
 * Base for fragment_send_email_fields bindings: the fields container, its scroll view and the send
 * button.
 */
public abstract class FragmentSendEmailFieldsBinding extends ViewDataBinding {

  public final Button btnSend;

  public final LinearLayout container;

  public final ScrollView scrollView;

  protected View.OnClickListener listener;

  protected EmailViewModel viewModel;

  /**
   * Views arrive already cast; the subclass chooses which mapped slot feeds each one.
   */
  protected FragmentSendEmailFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSend, LinearLayout container, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.container = container;
    this.scrollView = scrollView;
  }

  public abstract void setListener(View.OnClickListener listener);

  /**
   * Getters return the stored fields; only the subclass setters schedule a rebind.
   */
  public View.OnClickListener getListener() {
    return listener;
  }

  public abstract void setViewModel(EmailViewModel viewModel);

  public EmailViewModel getViewModel() {
    return viewModel;
  }
}
