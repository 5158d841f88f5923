/*
 * Binds a drawer layout whose top bar is a TopBarWithMenuView, pushing the main view model's radio
 * colour and now-playing LiveData into the root background and the top bar. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind. executeBindings later takes the
 * flags, zeroes them under the lock and uses them to pick which reads and view updates run. The
 * constructor ends with invalidateAll so the first pass rebinds everything.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garbeno.abssstations.enumswitch.ItemSelectionListener;
import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.abssstations.view.PlaybackListener;
import com.garbeno.abssstations.view.Presenter;
import com.garbeno.abssstations.view.TopBarWithMenuView;
import com.garbeno.positivalux.R;

public class DrawerMenuBinding extends DrawerContentBinding {
  public DrawerMenuBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills five slots: 0 to 2 come from binding tags in the layout, and 3 and 4 from
    // the ids in viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private DrawerMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots: 0 for the radio colour LiveData and 1 for now-playing. Toolbar,
    // topBarLabels and topSeparator are passed as null.
    super(bindingComponent, root, 2
        , (DrawerLayout) bindings[0], (RecyclerView) bindings[4], (FrameLayout) bindings[3], null, null, null, (TopBarWithMenuView) bindings[2]
        );
    this.drawerLayout.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.topBarWithMenu.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.frame_container, 3);
    viewsWithIds.put(R.id.drawerList, 4);
  }

  /**
   * Bits are 0x1 radio colour LiveData, 0x2 now-playing LiveData, 0x4 topBarPresenter, 0x10
   * mainViewModel and 0x20 full rebind.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. A true result makes the base
    // class request a rebind; false ignores the change.
    switch (localFieldId) {
      case 0 :
        return onChangeMainViewModelRadioColorLiveData((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeMainViewModelNowPlayingLiveData((LiveData<Presenter>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMainViewModelRadioColorLiveData(LiveData<Integer> mainViewModelRadioColorLiveData, int fieldId) {
    // LiveData changes arrive with fieldId 0, and only that id marks the radio colour bit.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMainViewModelNowPlayingLiveData(LiveData<Presenter> mainViewModelNowPlayingLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Unknown ids leave every field alone and report false. The navViewModel id stores the
    // listener without marking anything dirty.
    if (13 == variableId) {
      setTopBarPresenter((PlaybackListener) variable);
    }
    else if (9 == variableId) {
      setNavViewModel((ItemSelectionListener) variable);
    }
    else if (14 == variableId) {
      setMainViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR, so 0x20 replaces the initial -1 and any pending bits. 0x20 alone is
        // enough because every view-update mask contains it.
        dirtyFlags = 0x20L;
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

  @Override
  public void setTopBarPresenter(PlaybackListener topBarPresenter) {
    this.topBarPresenter = topBarPresenter;
    synchronized(this) {
        // With only 0x4 set, executeBindings skips both LiveData reads and just calls setListener,
        // since 0x4 falls only under mask 0x24.
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setMainViewModel(MainViewModel mainViewModel) {
    this.mainViewModel = mainViewModel;
    synchronized(this) {
        // 0x10 falls under masks 0x31 and 0x32, so a new view model re-registers both LiveData
        // slots and refreshes the background and the top bar.
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  public void setNavViewModel(ItemSelectionListener navViewModel) {
    // Stored only, with no dirty bit and no rebind; executeBindings never reads it.
    this.navViewModel = navViewModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set by callbacks during this pass are kept for
      // the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.garbeno.abssstations.view.PlaybackListener topBarPresenter = this.topBarPresenter;
    androidx.lifecycle.LiveData<java.lang.Integer> mainViewModelRadioColorLiveData = null;
    androidx.lifecycle.LiveData<com.garbeno.abssstations.view.Presenter> mainViewModelNowPlayingLiveData = null;
    java.lang.Integer mainViewModelRadioColorLiveDataValue = null;
    com.garbeno.abssstations.ui.main.MainViewModel mainViewModel = this.mainViewModel;
    com.garbeno.abssstations.view.Presenter mainViewModelNowPlayingLiveDataValue = null;

    // 0x33 is any of full rebind, new view model, radio colour or now-playing. A lone 0x4 skips
    // these reads.
    if ((dirtyFlags & 0x33L) != 0) {


      if ((dirtyFlags & 0x31L) != 0) {
        if(mainViewModel != null) {
          // read mainViewModel.radioColorLiveData()
          mainViewModelRadioColorLiveData = mainViewModel.getRadioColorLiveData();
        }
        // Points slot 0 at the current LiveData, replacing any earlier one. Null, as when
        // mainViewModel is null, stops the observation.
        updateLiveDataRegistration(0, mainViewModelRadioColorLiveData);

        if (mainViewModelRadioColorLiveData != null) {
          // read mainViewModel.radioColorLiveData().getValue()
          mainViewModelRadioColorLiveDataValue = mainViewModelRadioColorLiveData.getValue();
        }
      }
      if ((dirtyFlags & 0x32L) != 0) {
        if(mainViewModel != null) {
          // read mainViewModel.nowPlayingLiveData()
          mainViewModelNowPlayingLiveData = mainViewModel.getNowPlayingLiveData();
        }
        updateLiveDataRegistration(1, mainViewModelNowPlayingLiveData);

        if (mainViewModelNowPlayingLiveData != null) {
          // read mainViewModel.nowPlayingLiveData().getValue()
          mainViewModelNowPlayingLiveDataValue = mainViewModelNowPlayingLiveData.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x31L) != 0) {
      // api target 16

      if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 16) {
        // A null colour is unboxed to 0 by safeUnbox and becomes a ColorDrawable of 0.
        this.rootLayout.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelRadioColorLiveDataValue)));
      }
    }
    if ((dirtyFlags & 0x24L) != 0) {
      // api target 1

      this.topBarWithMenu.setListener(topBarPresenter);
    }
    // Runs on a now-playing change, a new view model or a full rebind. A null value is passed to
    // setPresenter as is.
    if ((dirtyFlags & 0x32L) != 0) {
      // api target 1

      this.topBarWithMenu.setPresenter(mainViewModelNowPlayingLiveDataValue);
    }
  }
}
