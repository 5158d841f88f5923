/*
 * Abstract binding base that keeps only the icon view out of the views passed to its constructor,
 * and holds the station and icon resource values that a subclass's setters write and its binding
 * pass reads.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.utils.DownloadableImage;

public abstract class BaseMenuBinding extends ViewDataBinding {
  public final ImageView imageView;
  protected BaseMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnPlay, ImageView firstItem, ImageView fourthItem, ImageView ivIcon,
      LinearLayout menuButtons, ProgressBar progressBar, ImageView secondItem,
      ImageView thirdItem, View viewSeparator, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = ivIcon;
  }
  protected Integer iconResId;

  protected DownloadableImage station;
}
