/*
 * Supplies the dialog content for the case where, of the tracked fields, only the address changed:
 * a description with one phrase in bold colour, a button label leading to the documents, and an
 * action that records a tracking event, switches to the documents tab and preselects proof of
 * address.
 */
package com.tormeria.interimaires.app.profile.ui.fragment.personalinfo

import android.content.Context
import android.text.SpannableString
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationItems
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.setBoldWithColor

class PersonalInfoJDOMContentBehavior(val context: Context) : IPersonalInfoContentBehavior {

    override fun getDescriptionString(): SpannableString {
        val boldText = context.getString(R.string.personal_info_changed_desc_jdom_bold_text_1)
        val boldColor = ContextCompat.getColor(context, R.color.black_wannabe)
        val content = SpannableString(context.getString(R.string.personal_info_changed_desc_jdom))
        content.setBoldWithColor(boldText, boldText, boldColor)
        return content
    }

    override val mainButtonStringResource: Int get() {
        return R.string.personal_info_changed_go_to_documents
    }

    /**
     * Called by PersonalInfoChangedFragment.navigationTransition on the main thread, which waits
     * for it to return before opening the justificatives sub-fragment.
     */
    override fun mainAction(activity: MainActivity, justificationsViewModel: JustificationsViewModel) {
        App.getNspTracker().trackUpdateJustificationsProfileButton()
        activity.goToItemFragment(BottomNavigationItems.DOCUMENTS)
        justificationsViewModel.selectManualNavigation(JustificationType.PROOF_OF_ADDRESS)
    }
}
