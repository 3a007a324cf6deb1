/*
 * Callback for the two buttons of the listener-based DialogsUtils dialog.
 */
package com.tormeria.interimaires.app.utils.dialogs

import android.content.DialogInterface

interface OnDialogsUtilsListener {

    fun onPositiveButtonPress(dialog: DialogInterface)
    fun onNegativeButtonPress(dialog: DialogInterface)

}
