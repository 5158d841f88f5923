// Stand-in for com.google.android.gms.cast.framework.IntroductoryOverlay (play-services-cast-framework).
// It is only shown when Cast devices are found, which never happens here, so it draws nothing.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.view.MenuItem;

public class IntroductoryOverlay {
    /**
     * Shows nothing here; the library draws an overlay that highlights the Cast button.
     */
    public void show() {}

    public void remove() {}

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        public Builder(Activity activity, MenuItem menuItem) {}

        public Builder setTitleText(String title) { return this; }

        public Builder setSingleTime() { return this; }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) { return this; }

        public IntroductoryOverlay build() { return new IntroductoryOverlay(); }
    }
}
