/*
 * Builds dialogs from a context that may be null, and returns null instead of a dialog when there
 * is no context.
 */
package com.garbeno.abssstations.utils

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtils {

    /**
     * An indeterminate, non-cancelable progress dialog, for the caller to show; null without a
     * context.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun createProgressDialog(context: Context?, message: String): Dialog? {
        context ?: return null
        // The dialog is only built here; the caller must show it and later dismiss it, because it
        // cannot be cancelled.
        return ProgressDialog(context).apply {
            setMessage(message)
            isIndeterminate = true
            setCancelable(false)
        }
    }

    /**
     * Shows a message with one button; null without a context.
     */
    @JvmStatic
    fun showMessageDialog(
        context: Context?,
        title: String,
        message: String,
        positive: String,
        cancelable: Boolean,
        listener: DialogInterface.OnClickListener? = null
    ): AlertDialog? {
        context ?: return null
        // The dialog is already shown here; with a null listener the button still dismisses it.
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, listener)
            .setCancelable(cancelable)
            .show()
    }
}
