/*
 * Declares the parts a personal-info content variant supplies: an action for its main button, that
 * button's label as a string resource id, and a styled description.
 */
package com.tormeria.interimaires.app.profile.ui.fragment.personalinfo

import android.text.SpannableString

import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel

interface IPersonalInfoContentBehavior {

    fun mainAction(activity: MainActivity, justificationsViewModel: JustificationsViewModel)

    val mainButtonStringResource: Int

    fun getDescriptionString(): SpannableString

}
