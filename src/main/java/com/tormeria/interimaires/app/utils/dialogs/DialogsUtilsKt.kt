/*
 * Restyles an AlertDialog's buttons: both the negative and positive buttons get the same color,
 * and the positive one also gets a bold font. It must run after the dialog is shown, as
 * DialogsUtils does from its show listener.
 */
@file:JvmName("DialogsUtilsKt")

package com.tormeria.interimaires.app.utils.dialogs

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tormeria.interimaires.R

internal fun AlertDialog.showWithTextColor() {
    val colorId = ContextCompat.getColor(context, R.color.profile_item_dark)
    getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(colorId)
    getButton(DialogInterface.BUTTON_POSITIVE).run {
        setTextColor(colorId)
        typeface = ResourcesCompat.getFont(this.context, R.font.helvetica_neue_bold)
    }
}
