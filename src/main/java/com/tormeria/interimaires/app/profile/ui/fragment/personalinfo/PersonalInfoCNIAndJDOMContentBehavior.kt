/*
 * Supplies a personal-info content variant whose description highlights three fragments and whose
 * main button sends the user to the documents tab. A caller takes mainButtonStringResource for the
 * label, calls getDescriptionString for the text, and calls mainAction on press. Only the
 * description reads the held context.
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

class PersonalInfoCNIAndJDOMContentBehavior(val context: Context) :
        IPersonalInfoContentBehavior {

    /**
     * Records the tracking event first, then switches MainActivity to the documents item.
     */
    override fun mainAction(activity: MainActivity, justificationsViewModel: JustificationsViewModel) {
        App.getNspTracker().trackUpdateJustificationsProfileButton()
        activity.goToItemFragment(BottomNavigationItems.DOCUMENTS)
    }

    override val mainButtonStringResource: Int
        get() = R.string.personal_info_changed_go_to_documents_s

    /**
     * Resolves the three fragment strings and the colour before the description is built. Each
     * fragment is then passed as both text arguments to setBoldWithColor on the full description.
     */
    override fun getDescriptionString(): SpannableString {
        val jdomBold1 = context.getString(R.string.personal_info_changed_desc_cni_and_jdom_bold_text_1)
        val jdomBold2 = context.getString(R.string.personal_info_changed_desc_cni_and_jdom_bold_text_2)
        val jdomBold3 = context.getString(R.string.personal_info_changed_desc_cni_and_jdom_bold_text_3)
        val color = ContextCompat.getColor(context, R.color.black_wannabe)
        return SpannableString(context.getString(R.string.personal_info_changed_desc_cni_and_jdom)).apply {
            setBoldWithColor(jdomBold1, jdomBold1, color)
            setBoldWithColor(jdomBold2, jdomBold2, color)
            setBoldWithColor(jdomBold3, jdomBold3, color)
        }
    }
}
