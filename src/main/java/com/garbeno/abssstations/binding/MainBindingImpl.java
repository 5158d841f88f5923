/*
 * Keeps the main screen's root background and top bar in step with MainViewModel by observing two
 * LiveData objects from it. The listener and view model setters set dirty bits and request a
 * rebind. Changes to the observed LiveData arrive through onFieldChange and set their own bits.
 * Whenever the view model changes, executeBindings fetches both LiveData again and re-registers
 * observers in slots 0 and 1. It then pushes the colour to the root and the now-playing presenter
 * to TopBarView.
 */
package com.garbeno.abssstations.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.abssstations.view.PlaybackListener;
import com.garbeno.abssstations.view.Presenter;
import com.garbeno.positivalux.R;

/**
 * Binding for the ConstraintLayout variant of the main layout. It observes the view model's
 * radio colour and now-playing LiveData.
 */
public class MainBindingImpl extends MainBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// frame_container, bottomView and arBottomView get the fixed slots 2 to 4; slot 0 is the
		// root ConstraintLayout and slot 1 is the top bar.
		sViewsWithIds.put(R.id.frame_container, 2);
		sViewsWithIds.put(R.id.bottomView, 3);
		sViewsWithIds.put(R.id.arBottomView, 4);
	}

	@NonNull
	private final ConstraintLayout rootLayout;

	public MainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 2 is the number of LiveData observer slots, one for each observed LiveData.
		super(bindingComponent, root, 2
			, (com.garbeno.abssstations.view.ARBottomView) bindings[4]
			, (LinearLayout) bindings[3]
			, (FrameLayout) bindings[2]
			, (com.garbeno.abssstations.view.TopBarView) bindings[1]
			);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.topBarView.setTag(null);
		setRootTag(root);
        invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
				// 0x20 falls inside every mask of executeBindings, so the first pass reads both
				// LiveData and sets the root background, the top bar listener and the presenter.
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
			// Ids 13, 9 and 14 match the property ids in the setters. Id 9 reaches setPresenter,
			// which only stores the value: it sets no bit and requests no rebind.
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
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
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
		// Local field ids match the updateLiveDataRegistration slots: 0 is radio colour and 1 is
		// now playing.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelRadioColorLiveData((LiveData<Integer>) object, fieldId);
			case 1 :
				return onChangeViewModelNowPlayingLiveData((LiveData<com.garbeno.abssstations.view.Presenter>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelRadioColorLiveData(LiveData<Integer> viewModelRadioColorLiveData, int fieldId) {
		// Returning true tells the base class that a rebind is needed. Any other fieldId leaves
		// the flags untouched and returns false.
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

	public void setPresenter(@Nullable com.garbeno.abssstations.enumswitch.ItemSelectionListener presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		PlaybackListener listener = this.listener;
		MainViewModel viewModel = this.viewModel;
		Integer viewModelRadioColorLiveDataValue = null;
		LiveData<Presenter> viewModelNowPlayingLiveData = null;
		Presenter viewModelNowPlayingLiveDataValue = null;
		LiveData<Integer> viewModelRadioColorLiveData = null;

		// 0x33 combines the two LiveData bits, the view model bit and invalidateAll. When none is
		// set, both LiveData locals stay null, and the later blocks test the same bits, so they
		// skip those locals too.
		if ((dirtyFlags & 0x33L) != 0) {


			// Example: setViewModel gives 0x10, which hits both 0x31 and 0x32, so both LiveData
			// are fetched afresh from the new view model. A radio colour change gives 0x1 and
			// reaches only this block.
			if ((dirtyFlags & 0x31L) != 0) {
					if (viewModel != null) {
						// read viewModel.radioColorLiveData()
						viewModelRadioColorLiveData = viewModel.getRadioColorLiveData();
					}
				// Points slot 0's observer at the current LiveData, replacing the one from an
				// older view model; with a null view model the argument is null and the slot stops
				// observing.
				updateLiveDataRegistration(0, viewModelRadioColorLiveData);


					// getValue can be null before any value is set; safeUnbox then turns it into
					// colour 0.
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
            // View.setBackground exists only from API 16, so older builds skip the background.
            if (getBuildSdkInt() >= 16) {
			    this.rootLayout.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRadioColorLiveDataValue)));
            }
		}
		// 0x24 is the listener bit plus invalidateAll.
		if ((dirtyFlags & 0x24L) != 0) {
			this.topBarView.setListener(listener);
		}
		if ((dirtyFlags & 0x32L) != 0) {
			// TopBarView receives null when there is no view model or the LiveData holds no value
			// yet.
			this.topBarView.setPresenter(viewModelNowPlayingLiveDataValue);
		}
	}
	// dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): viewModel.radioColorLiveData()
        flag 1 (0x2L): viewModel.nowPlayingLiveData()
        flag 2 (0x4L): listener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
