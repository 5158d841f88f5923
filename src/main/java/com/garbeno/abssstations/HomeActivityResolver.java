package com.garbeno.abssstations;

import com.garbeno.abssstations.enumswitch.NavigationStyle;
import com.garbeno.abssstations.ui.main.MainActivity;
import com.garbeno.abssstations.ui.main.MainActivity2;

/**
 * A class to return appropriate starter activity based on the navigation style
 */
public class HomeActivityResolver extends NavigationConfig {
    /**
     * @return Class object of activity to be launched based on navigation style
     */
    public static Class<?> getHomeActivityClass() {
        // Only SIDE_MENU selects MainActivity2; every other style, including BOTTOM_BAR, launches
        // MainActivity.
        return NavigationConfig.navigationStyle == NavigationStyle.SIDE_MENU ? MainActivity2.class : MainActivity.class;
    }
}
