/*
 * Hides and shows views, with an optional fade. gone and invisible share animateVisibility, which
 * fades a visible view to transparent, only then applies the new visibility, and resets alpha to
 * 1. visible fades a hidden view in from transparent. Both fades use the view's own
 * ViewPropertyAnimator, so a show must clear the listener that a hide left behind.
 * visibleOrInvisible only chooses between visible and invisible.
 */
package com.garbeno.abssstations.extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible

/**
 * Extension function to set a [View] to [View.GONE].
 * Optionally, you can animate the changes ([animate]) as well as modify the [duration] of the
 * animation.
 */
fun View.gone(animate: Boolean = false, duration: Long = 300) {
    // duration is in milliseconds, 300 by default.
    animateVisibility(View.GONE, animate, duration)
}

/**
 * Private generic method to handle the [visibility] animation.
 */
private fun View.animateVisibility(visibility: Int, animate: Boolean, duration: Long) {
    if (animate) {
        // Animates only a currently visible view; an already hidden view keeps its visibility
        // unchanged, even if it differs from the requested one.
        this.takeIf { isVisible }?.let {
            with(it.animate()) {
                // The fade starts from the current alpha, so a view caught part way through a
                // fade-in continues from there.
                alpha(0f)
                setDuration(duration)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Visibility changes only at animation end, so the view keeps its place
                        // while fading; alpha is then restored, so a later show is opaque.
                        this@animateVisibility.visibility = visibility
                        this@animateVisibility.alpha = 1f
                    }
                })
            }
        }
    } else {
        // Without animation the change is immediate, and it applies even when the view already has
        // another hidden state, for example INVISIBLE to GONE.
        this.visibility = visibility
    }
}

/**
 * Extension function to set a [View] to [View.INVISIBLE].
 * Optionally, you can animate the changes ([animate]) as well as modify the [duration] of the
 * animation.
 */
fun View.invisible(animate: Boolean = false, duration: Long = 300) {
    // Takes the same path as gone; only the resulting visibility differs, and INVISIBLE keeps the
    // view's layout space.
    animateVisibility(View.INVISIBLE, animate, duration)
}

/**
 * Extension function to set a [View] to [View.VISIBLE].
 * Optionally, you can animate the changes ([animate]) as well as modify the [duration] of the
 * animation.
 */
fun View.visible(animate: Boolean = false, duration: Long = 300) {
    if (animate) {
        // Only a view not already visible fades in; starting from alpha 0 avoids a flash at full
        // opacity.
        this.takeIf { isVisible.not() }?.let {
            it.alpha = 0f
            // Set visible before the fade starts, so the rising alpha is drawn.
            it.visibility = View.VISIBLE
            // Clearing the listener matters: the animator is shared per view, and a hide listener
            // left by animateVisibility would hide the view again when this fade ends.
            it.animate().alpha(1f)
                    .setDuration(duration)
                    .setListener(null)
        }
    } else {
        // A show without animation does not touch alpha. It relies on the hide fade having put
        // alpha back to 1.
        visibility = View.VISIBLE
    }
}

/**
 * Extension function to toggle [View] visibility. If the view should be visible, calls [visible]
 * otherwise calls [invisible].
 * Optionally, you can animate the changes ([animate]) as well as modify the [duration] of the
 * animation.
 */
fun View.visibleOrInvisible(isVisible: Boolean, animate: Boolean = false, duration: Long = 300) {
    // isVisible here is the parameter, which shadows the androidx View.isVisible extension used
    // above.
    if (isVisible) {
        this.visible(animate, duration)
    } else {
        this.invisible(animate, duration)
    }
}
