/*
 * Base type shared by MainBindingImpl and MainRelativeBindingImpl. It keeps the listener, view
 * model and presenter variables and exposes the bottom and top bar views. Each subclass supplies
 * these views from its own slot layout, so the same fields serve both the ConstraintLayout root
 * and the RelativeLayout root.
 */
package com.garbeno.abssstations.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garbeno.abssstations.ui.main.MainViewModel;
import com.garbeno.abssstations.view.PlaybackListener;

public abstract class MainBinding extends ViewDataBinding {


    protected PlaybackListener listener;


    protected MainViewModel viewModel;

    protected com.garbeno.abssstations.enumswitch.ItemSelectionListener presenter;

    public final com.garbeno.abssstations.view.ARBottomView arBottomView;

    public final com.garbeno.abssstations.view.TopBarView topBarView;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garbeno.abssstations.view.ARBottomView
            arBottomView, LinearLayout bottomView,
                          FrameLayout frameContainer, com.garbeno.abssstations.view.TopBarView topBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arBottomView = arBottomView;
        this.topBarView = topBarView;
    }

    public abstract void setListener(@Nullable PlaybackListener listener);

    public abstract void setViewModel(@Nullable MainViewModel viewModel);


}
