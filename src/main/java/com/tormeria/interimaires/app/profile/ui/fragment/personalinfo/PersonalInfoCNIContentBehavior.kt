/*
 * Supplies a personal-info content variant with the same button label and action as
 * PersonalInfoCNIAndJDOMContentBehavior, but its description highlights a single fragment.
 * Pressing the main button records a tracking event and then switches MainActivity to the
 * documents tab.
 */
package com.tormeria.interimaires.app.profile.ui.fragment.personalinfo

import android.content.Context
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationItems
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.setBoldWithColor

class PersonalInfoCNIContentBehavior(val context: Context) :
        IPersonalInfoContentBehavior {

    override fun mainAction(activity: MainActivity, justificationsViewModel: JustificationsViewModel) {
        App.getNspTracker().trackUpdateJustificationsProfileButton()
        activity.goToItemFragment(BottomNavigationItems.DOCUMENTS)
    }

    override val mainButtonStringResource: Int
        get() = R.string.personal_info_changed_go_to_documents_s

    /**
     * Builds the description from its resource and styles one fragment with the resolved colour.
     * The fragment text is given as both text arguments to setBoldWithColor.
     */
    override fun getDescriptionString(): SpannableString {
        val cniBold1 = context.getString(R.string.personal_info_changed_desc_cni_bold_text_1)
        val color = ContextCompat.getColor(context, R.color.black_wannabe)
        return SpannableString(context.getString(R.string.personal_info_changed_desc_cni)).apply {
            setBoldWithColor(cniBold1, cniBold1, color)
        }
    }
}
