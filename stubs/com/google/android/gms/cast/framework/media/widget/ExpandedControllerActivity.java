// Stand-in for com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
// (play-services-cast-framework), whose controls need a live Cast session: a plain activity.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows nothing here; the library's activity shows the Cast media controls.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
}
