/*
 * Binds a frame layout whose root background follows the main view model's radio colour LiveData.
 * setMainViewModel and the LiveData callback OR bits into dirtyFlags and request a rebind.
 * executeBindings then re-registers the LiveData, reads its value and repaints the root. The
 * navigation listener is only stored.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garbeno.abssstations.enumswitch.ItemSelectionListener;
import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.positivalux.R;

public class InfoTextFrameBinding extends FrameContentBinding {
  public InfoTextFrameBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the tagged root layout, and 1 and 2 are found through viewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private InfoTextFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One LiveData slot, id 0, for the radio colour value.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[2], (View) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.infoView, 1);
    viewsWithIds.put(R.id.frame_container, 2);
  }

  /**
   * Bits are 0x1 radio colour LiveData, 0x4 mainViewModel and 0x8 full rebind. 0x2 is never set.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so any other localFieldId is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeMainViewModelRadioColorLiveData((LiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMainViewModelRadioColorLiveData(LiveData<Integer> mainViewModelRadioColorLiveData, int fieldId) {
    // LiveData changes come in with fieldId 0. That sets 0x1 and returns true, so the base class
    // schedules a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Returns false for ids this layout does not bind.
    if (9 == variableId) {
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
        // 0x8 lies in mask 0xd, so a full rebind re-registers the LiveData and repaints.
        dirtyFlags = 0x8L;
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

  public void setNavViewModel(ItemSelectionListener navViewModel) {
    // Stored without a dirty bit or a rebind; executeBindings never reads it.
    this.navViewModel = navViewModel;
  }

  public void setMainViewModel(MainViewModel mainViewModel) {
    this.mainViewModel = mainViewModel;
    synchronized(this) {
        // 0x4 lies in mask 0xd. Setting null unregisters slot 0 and paints a ColorDrawable of 0 on
        // the next pass.
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    androidx.lifecycle.LiveData<java.lang.Integer> mainViewModelRadioColorLiveData = null;
    java.lang.Integer mainViewModelRadioColorLiveDataValue = null;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Swapping to zero under the lock keeps bits set by a concurrent callback for the next pass.
      this.dirtyFlags = 0;
    }
    com.garbeno.abssstations.ui.main.MainViewModel mainViewModel = this.mainViewModel;

    // 0xd is 0x8, 0x4 and 0x1 together. Example: a colour change sets 0x1, and 0x1 & 0xd is 1, so
    // the LiveData is fetched again and registered to slot 0.
    if ((dirtyFlags & 0xdL) != 0) {
      if(mainViewModel != null) {
        // read mainViewModel.radioColorLiveData()
        mainViewModelRadioColorLiveData = mainViewModel.getRadioColorLiveData();
      }
      updateLiveDataRegistration(0, mainViewModelRadioColorLiveData);

      if (mainViewModelRadioColorLiveData != null) {
        // read mainViewModel.radioColorLiveData().getValue()
        mainViewModelRadioColorLiveDataValue = mainViewModelRadioColorLiveData.getValue();
      }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {
      // api target 16
      if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 16) {
        // setBackground exists only from API 16. A null colour unboxes to 0.
        this.rootLayout.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelRadioColorLiveDataValue)));
      }
    }
  }
}
