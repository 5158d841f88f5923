// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (play-services-cast-framework).
// The menu item keeps its MediaRouteActionProvider from the menu XML; with no Cast device there is
// no route to select, so this only finds the item.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    /**
     * An id that is not in the menu gives null here, whereas the library throws.
     */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }
}
