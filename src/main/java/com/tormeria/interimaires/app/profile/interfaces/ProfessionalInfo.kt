/*
 * Base for a profile entry that resolves its id against a list of options and displays the label.
 */
package com.tormeria.interimaires.app.profile.interfaces

import android.content.Context

abstract class ProfessionalInfo(
    var id: Any? = 0,
    val enum: List<ProfileInfoEnum> = emptyList()
) {

    open fun getInfo(): ProfileInfoEnum? = id?.let {
        enum.getItemFromId(it)
    }

    open fun toPair(context: Context? = null): Pair<String, String?> {
        // The text is empty when the id is null, matches no option, or no context is given; the
        // second value is always null here.
        val text = getInfo()?.libelleRes?.let {
            context?.getString(it)
        } ?: ""
        return text to null
    }
}
