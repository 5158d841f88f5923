/*
 * Binds a drawer layout with a toolbar and a TopBarLabelsView. The main view model's radio colour
 * LiveData sets the root background, and its now-playing LiveData feeds the labels. Setters and
 * LiveData callbacks only OR bits into dirtyFlags and request a rebind, and executeBindings
 * consumes the bits in one pass. The top bar presenter is stored but takes no part in binding.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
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
import com.garbeno.abssstations.view.TopBarLabelsView;
import com.garbeno.positivalux.R;

public class MainDrawerBinding extends DrawerContentBinding {
  public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 to 2 are tagged views (drawer, root layout, labels), and 3 to 6 come from
    // viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots, one for each LiveData. topBarWithMenu is passed as null.
    super(bindingComponent, root, 2
        , (DrawerLayout) bindings[0], (RecyclerView) bindings[6], (FrameLayout) bindings[3], (Toolbar) bindings[4], (TopBarLabelsView) bindings[2], (View) bindings[5], null
        );
    this.drawerLayout.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.topBarLabels.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.frame_container, 3);
    viewsWithIds.put(R.id.toolbar, 4);
    viewsWithIds.put(R.id.topSeparator, 5);
    viewsWithIds.put(R.id.drawerList, 6);
  }

  /**
   * Bits are 0x1 radio colour LiveData, 0x2 now-playing LiveData, 0x10 mainViewModel and 0x20
   * full rebind. The initial -1 keeps everything dirty until invalidateAll overwrites it.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the radio colour LiveData and slot 1 the now-playing LiveData, matching the ids
    // used in updateLiveDataRegistration.
    switch (localFieldId) {
      case 0 :
        return onChangeMainViewModelRadioColorLiveData((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeMainViewModelNowPlayingLiveData((LiveData<Presenter>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMainViewModelRadioColorLiveData(LiveData<Integer> mainViewModelRadioColorLiveData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMainViewModelNowPlayingLiveData(LiveData<Presenter> mainViewModelNowPlayingLiveData, int fieldId) {
    // LiveData callbacks arrive with fieldId 0. Any other id is ignored and returns false, so no
    // rebind follows.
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
    // Returns false for ids this layout does not bind.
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
        // Overwrites the pending bits with 0x20. Every mask in executeBindings contains 0x20, so
        // this redoes all reads and view updates, including the one-time chronometer call.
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
    // Only stores the field, with no dirty bit, no notifyPropertyChanged and no rebind.
    // executeBindings never reads it, so a new presenter changes nothing in the views here.
    this.topBarPresenter = topBarPresenter;
  }

  @Override
  public void setMainViewModel(MainViewModel mainViewModel) {
    this.mainViewModel = mainViewModel;
    synchronized(this) {
        // 0x10 is in masks 0x31 and 0x32, so the next pass re-reads both LiveData from the new
        // model. Passing null unregisters both slots, sets the background to a ColorDrawable of 0
        // and sets the labels' presenter to null.
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  public void setNavViewModel(ItemSelectionListener navViewModel) {
    this.navViewModel = navViewModel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Take and clear the bits under the lock, so a callback racing this pass is not lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Integer> mainViewModelRadioColorLiveData = null;
    androidx.lifecycle.LiveData<com.garbeno.abssstations.view.Presenter> mainViewModelNowPlayingLiveData = null;
    java.lang.Integer mainViewModelRadioColorLiveDataValue = null;
    com.garbeno.abssstations.ui.main.MainViewModel mainViewModel = this.mainViewModel;
    com.garbeno.abssstations.view.Presenter mainViewModelNowPlayingLiveDataValue = null;

    // Example: a now-playing change alone sets 0x2. 0x2 & 0x33 is nonzero but 0x2 & 0x31 is zero,
    // so only the now-playing branch reads and only setPresenter runs.
    if ((dirtyFlags & 0x33L) != 0) {
      // 0x31 is a full rebind, a new mainViewModel or a radio colour change.
      if ((dirtyFlags & 0x31L) != 0) {
        if(mainViewModel != null) {
          // read mainViewModel.radioColorLiveData()
          mainViewModelRadioColorLiveData = mainViewModel.getRadioColorLiveData();
        }
        // Null here unregisters slot 0, so a null view model stops colour updates.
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
        // A null now-playing LiveData drops the earlier observation of slot 1.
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
        // setBackground exists from API 16, hence the gate. A null colour unboxes to 0.
        this.rootLayout.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelRadioColorLiveDataValue)));
      }
    }
    // Only the full-rebind bit disables the chronometer, so this runs after invalidateAll and not
    // on later LiveData changes.
    if ((dirtyFlags & 0x20L) != 0) {
      // api target 1

      this.topBarLabels.setChronometerEnabled(false);
    }
    // A null now-playing value, such as from a null view model, is passed straight to
    // setPresenter.
    if ((dirtyFlags & 0x32L) != 0) {
      // api target 1

      this.topBarLabels.setPresenter(mainViewModelNowPlayingLiveDataValue);
    }
  }
}
