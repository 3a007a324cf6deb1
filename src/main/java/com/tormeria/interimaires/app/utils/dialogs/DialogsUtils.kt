/*
 * Builds platform AlertDialogs from string resources for confirmations, expired-token notices and
 * error messages. Every function returns the dialog without showing it, so the caller must call
 * show(). Only the listener-based overload styles its buttons, through showWithTextColor in its
 * show listener. Both createAlertDialog overloads throw IllegalStateException on a null activity
 * instead of returning a dialog.
 */
package com.tormeria.interimaires.app.utils.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

object DialogsUtils {

    /**
     * A null titleRes skips setTitle, which gives a dialog with no title. Each button hands its
     * DialogInterface to the matching listener method, so the listener can dismiss it or act on
     * it.
     */
    fun createAlertDialog(
        activity: Activity?,
        @StringRes titleRes: Int?,
        @StringRes messageRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        onDialogsUtilsListener: OnDialogsUtilsListener
    ): Dialog {
        // Fails before any builder is created, so a detached screen gets an exception rather than
        // a dialog.
        if (activity == null) throw IllegalStateException("Activity cannot be null")

        val dialog = AlertDialog.Builder(activity).apply {
            setMessage(messageRes)
            titleRes?.let { setTitle(it) }
            setPositiveButton(
                positiveRes
            ) { dialog, _ ->
                onDialogsUtilsListener.onPositiveButtonPress(dialog)
            }.setNegativeButton(negativeRes) { dialog, _ ->
                onDialogsUtilsListener.onNegativeButtonPress(dialog)
            }
        }.create()

        // The styling runs in the show listener because the dialog's buttons are only reached once
        // it is shown.
        dialog.setOnShowListener { dialog.showWithTextColor() }

        return dialog
    }

    /**
     * This is a cancelable confirmation. OK runs action, and Cancel has a null listener, so it
     * only dismisses the dialog.
     */
    fun createAlertDialog(
        activity: Activity?,
        @StringRes messageRes: Int,
        action: () -> Unit
    ): AlertDialog {
        val dialog = activity?.let {
            AlertDialog.Builder(it)
                .setCancelable(true)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok) { _, _ ->
                    action()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
        }

        // A null activity leaves dialog null through the let, and that case ends here.
        if (dialog == null) throw IllegalStateException("Activity cannot be null")

        return dialog
    }

    /**
     * Because the dialog cannot be cancelled, the user can only close it with OK, which always
     * invokes disconnect.
     */
    fun onExpiredTokenError(activity: Activity, disconnect: () -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(R.string.expired_or_not_found_token_message)
            .setTitle(R.string.expired_or_not_found_token_title)
            .setPositiveButton(R.string.ok) { _, _ -> disconnect.invoke()}
            .create()

        return dialog
    }

    /**
     * Has a fixed title and message, and OK only dismisses it. createErrorDialog is the same but
     * takes the caller's message.
     */
    fun onGlobalError(activity: Activity): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(R.string.global_error)
            .setPositiveButton(R.string.ok, null)
            .create()

        return dialog
    }

    fun createErrorDialog(
        activity: Activity, @StringRes messageStringRes: Int
    ): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(messageStringRes)
            .setPositiveButton(R.string.ok, null)
            .create()

        return dialog
    }

}
