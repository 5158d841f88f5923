/*
 * Fixes navigation settings at class load: a list of five selector drawables added in order 0 to
 * 4, a navigation style that HomeActivityResolver reads, and a factory returning
 * HomeFragment.newInstance() whatever flag is passed.
 */
package com.garbeno.abssstations;

import androidx.fragment.app.Fragment;

import com.garbeno.abssstations.enumswitch.NavigationStyle;
import com.garbeno.abssstations.ui.home.HomeFragment;
import com.garbeno.positivalux.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation configuration: button icons and navigation style
 */
public class NavigationConfig {
    public final static List<Integer> buttonIcons = new ArrayList<>();
    /**
     * Set to BOTTOM_BAR, so HomeActivityResolver picks MainActivity.
     */
    public final static NavigationStyle navigationStyle = NavigationStyle.BOTTOM_BAR;


    static {
        buttonIcons.add(R.drawable.selector_0_button);
        buttonIcons.add(R.drawable.selector_1_button);
        buttonIcons.add(R.drawable.selector_2_button);
        buttonIcons.add(R.drawable.selector_3_button);
        buttonIcons.add(R.drawable.selector_4_button);
    }

    /**
     * @param replaceFragment not used
     * @return a new Fragment instance
     */
    public static Fragment createFragment(boolean replaceFragment) {
        return HomeFragment.newInstance();
    }
}
