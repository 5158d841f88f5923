/*
 * Binds the main layout with a RelativeLayout root, driven by the same LiveData as
 * MainBindingImpl. A view model change fetches and re-observes the radio colour and now-playing
 * LiveData in slots 0 and 1. The colour becomes the root background and the presenter goes to
 * TopBarView. This class differs in slot order and in how it treats listener: like presenter,
 * listener is only stored. setListener sets no bit and requests no rebind, and executeBindings
 * never passes the listener to the top bar.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garbeno.abssstations.enumswitch.ItemSelectionListener;
import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.abssstations.view.Presenter;
import com.garbeno.positivalux.R;

public class MainRelativeBindingImpl extends MainBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slots differ from MainBindingImpl (bottomView 2, arBottomView 3, frame_container 4), so
		// the constructor casts bindings[3] to ARBottomView and bindings[4] to FrameLayout.
		sViewsWithIds.put(R.id.bottomView, 2);
		sViewsWithIds.put(R.id.arBottomView, 3);
		sViewsWithIds.put(R.id.frame_container, 4);
	}

	@NonNull
	private final RelativeLayout rootLayout;

	public MainRelativeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private MainRelativeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2
			, (com.garbeno.abssstations.view.ARBottomView) bindings[3]
			, (LinearLayout) bindings[2]
			, (FrameLayout) bindings[4]
			, (com.garbeno.abssstations.view.TopBarView) bindings[1]
			);
		this.rootLayout = (RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.topBarView.setTag(null);
		setRootTag(root);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x20 matches the 0x31 and 0x32 masks, so the first pass fetches both LiveData
				// and sets the background and the presenter.
				mDirtyFlags = 0x20L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
			// The ids are the same as in MainBindingImpl. Ids 13 and 9 reach setters that only
			// store the value, so setting either one triggers no rebind.
			if (13 == variableId) {
				setListener((com.garbeno.abssstations.view.PlaybackListener) variable);
			}
			else if (9 == variableId) {
				setPresenter((com.garbeno.abssstations.enumswitch.ItemSelectionListener) variable);
			}
			else if (14 == variableId) {
				setViewModel((MainViewModel) variable);
			}
			else {
				variableSet = false;
			}
		return variableSet;
	}

	@Override
	public void setListener(@Nullable com.garbeno.abssstations.view.PlaybackListener listener) {
		this.listener = listener;
	}
	@Override
	public void setViewModel(@Nullable MainViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local field ids match the registration slots: 0 is radio colour and 1 is now playing.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelRadioColorLiveData((LiveData<Integer>) object, fieldId);
			case 1 :
				return onChangeViewModelNowPlayingLiveData((LiveData<com.garbeno.abssstations.view.Presenter>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelRadioColorLiveData(LiveData<Integer> viewModelRadioColorLiveData, int fieldId) {
		// fieldId 0 is the change the LiveData observer reports; the bit makes the 0x31 branch run
		// on the next pass.
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelNowPlayingLiveData(LiveData<com.garbeno.abssstations.view.Presenter> viewModelNowPlayingLiveData, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	public void setPresenter(@Nullable ItemSelectionListener presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		MainViewModel viewModel = this.viewModel;
		Integer viewModelRadioColorLiveDataValue = null;
		LiveData<Presenter> viewModelNowPlayingLiveData = null;
		Presenter viewModelNowPlayingLiveDataValue = null;
		LiveData<Integer> viewModelRadioColorLiveData = null;

		// Example: a now-playing update sets 0x2. That passes 0x33 and 0x32 but not 0x31, so only
		// the presenter is read and pushed, and the background is left as it is.
		if ((dirtyFlags & 0x33L) != 0) {


			if ((dirtyFlags & 0x31L) != 0) {
					if (viewModel != null) {
						// read viewModel.radioColorLiveData()
						viewModelRadioColorLiveData = viewModel.getRadioColorLiveData();
					}
				// Re-registering here moves observation from an old view model's LiveData to the
				// new one; null stops observation in slot 0.
				updateLiveDataRegistration(0, viewModelRadioColorLiveData);


					if (viewModelRadioColorLiveData != null) {
						// read viewModel.radioColorLiveData().getValue()
						viewModelRadioColorLiveDataValue = viewModelRadioColorLiveData.getValue();
					}
			}
			if ((dirtyFlags & 0x32L) != 0) {
					if (viewModel != null) {
						// read viewModel.nowPlayingLiveData()
						viewModelNowPlayingLiveData = viewModel.getNowPlayingLiveData();
					}
				updateLiveDataRegistration(1, viewModelNowPlayingLiveData);


					if (viewModelNowPlayingLiveData != null) {
						// read viewModel.nowPlayingLiveData().getValue()
						viewModelNowPlayingLiveDataValue = viewModelNowPlayingLiveData.getValue();
					}
			}
		}
		if ((dirtyFlags & 0x31L) != 0) {
            // setBackground needs API 16; older builds keep the background the layout already has.
            if (getBuildSdkInt() >= 16) {
			    this.rootLayout.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRadioColorLiveDataValue)));
            }
		}
		if ((dirtyFlags & 0x32L) != 0) {
			// The presenter is null when the view model or its LiveData value is missing.
			this.topBarView.setPresenter(viewModelNowPlayingLiveDataValue);
		}
	}
	// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): viewModel.radioColorLiveData()
        flag 1 (0x2L): viewModel.nowPlayingLiveData()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
