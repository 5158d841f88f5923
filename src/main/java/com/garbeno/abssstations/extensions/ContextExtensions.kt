/*
 * True only when the current configuration reports landscape; square or undefined orientations
 * give false.
 */
package com.garbeno.abssstations.extensions

import android.content.Context
import android.content.res.Configuration

val Context.isInLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
