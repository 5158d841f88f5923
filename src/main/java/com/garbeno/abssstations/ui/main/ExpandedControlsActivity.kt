package com.garbeno.abssstations.ui.main

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The Cast expanded controls, opened once a remote load reports its first status.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
