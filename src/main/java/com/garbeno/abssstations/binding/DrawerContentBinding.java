/*
 * Abstract data-binding base shared by drawer layouts. It keeps the drawer, toolbar and both top
 * bar views as public finals and declares the presenter and view-model setters that each concrete
 * binding implements. Subclasses store the three protected variables in their setters.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeno.abssstations.enumswitch.ItemSelectionListener;
import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.abssstations.view.PlaybackListener;
import com.garbeno.abssstations.view.TopBarLabelsView;
import com.garbeno.abssstations.view.TopBarWithMenuView;

public abstract class DrawerContentBinding extends ViewDataBinding {
  protected PlaybackListener topBarPresenter;

  protected MainViewModel mainViewModel;

  protected ItemSelectionListener navViewModel;

  public final DrawerLayout drawerLayout;

  public final Toolbar toolbar;

  public final TopBarLabelsView topBarLabels;

  public final TopBarWithMenuView topBarWithMenu;

  /**
   * drawerList, frameContainer and topSeparator are accepted but not stored. Any of the four kept
   * views may be null, as DrawerMenuBinding passes null for toolbar and topBarLabels.
   */
  protected DrawerContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, RecyclerView drawerList, FrameLayout frameContainer,
      Toolbar toolbar, TopBarLabelsView topBarLabels, View topSeparator,
      TopBarWithMenuView topBarWithMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.topBarLabels = topBarLabels;
    this.topBarWithMenu = topBarWithMenu;
  }

  public abstract void setTopBarPresenter(PlaybackListener topBarPresenter);

  public abstract void setMainViewModel(MainViewModel mainViewModel);
}
