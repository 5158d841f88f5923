/*
 * Abstract binding for the home_fragment layout that exposes the image, progress bar, scroll view
 * and web view, stores three bindable values, and declares setters that a concrete subclass
 * implements to record a value and schedule a rebind. The static inflate methods build an instance
 * from the layout through the data binding library, which supplies the concrete class.
 */
package com.garbeno.abssstations.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.utils.DownloadableImage;
import com.garbeno.positivalux.R;

public abstract class HomeFragmentBinding extends ViewDataBinding {

  public final ImageView imageView;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  public final WebView webView;

  /**
   * Written by the subclass's setIconResId and read during its binding pass.
   */
  protected Integer iconResId;

  protected DownloadableImage station;

  protected Integer logoResId;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout linearLayout, ProgressBar progressBar,
      ScrollView scrollView, View viewSeparator, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.webView = webView;
  }

  public abstract void setIconResId(Integer item);

  public abstract void setStation(DownloadableImage item);

  public abstract void setLogoResId(Integer item);

  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot is passed through unchanged; when it is true, the inflated view is added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }
}
