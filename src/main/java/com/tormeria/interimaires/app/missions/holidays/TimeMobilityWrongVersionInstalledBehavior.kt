/*
 * Holidays content for devices that have only the com.gfi.chronotime package. Three texts each get
 * a black bold span, and the button sends the user to the Play Store listing of
 * com.gfi.chronotime400. Each span is located by searching the layout text for a string resource,
 * and the result is written back to the same view.
 */
package com.tormeria.interimaires.app.missions.holidays

import android.text.SpannableString
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.utils.ExternalAppUtils

class TimeMobilityWrongVersionInstalledBehavior(
    private val fragment: Fragment
) : AbsenceAndHolidaysContentDelegate {
    @LayoutRes
    override fun getLayout(): Int = R.layout.fragment_absence_holidays_wrong_version_installed

    override fun initView(root: View) {
        val context = root.context
        val fullText = SpannableString(root.findViewById<AppCompatTextView>(R.id.tv_wrong_time_mobility_version).text)
        val redirection = context.getString(R.string.time_mobility_becomes_chronotime_bold)
        fullText.setBoldWithColor(
            fullText.indexOf(redirection),
            fullText.length,
            ContextCompat.getColor(context, R.color.black)
        )
        root.findViewById<AppCompatTextView>(R.id.tv_wrong_time_mobility_version).text = fullText

        // Bolds only the download_the_app phrase inside the download link text.
        val fullLinkText = SpannableString(root.findViewById<AppCompatTextView>(R.id.tv_download_link).text)
        val boldText = context.getString(R.string.download_the_app)
        fullLinkText.setBoldWithColor(
            fullLinkText.indexOf(boldText),
            boldText.length,
            ContextCompat.getColor(context, R.color.black)
        )
        root.findViewById<AppCompatTextView>(R.id.tv_download_link).text = fullLinkText

        // Uses the same back-to-leave-page phrase as the no-version content and bolds it the same
        // way.
        val fullBackToPageText = SpannableString(root.findViewById<AppCompatTextView>(R.id.tv_back_to_page).text)
        val backToPageText = context.getString(R.string.come_back_to_my_leave_page_bold)
        fullBackToPageText.setBoldWithColor(
            fullBackToPageText.indexOf(backToPageText),
            backToPageText.length,
            ContextCompat.getColor(context, R.color.black)
        )
        root.findViewById<AppCompatTextView>(R.id.tv_back_to_page).text = fullBackToPageText

        // Works like the no-version button: the click is tracked, then the listing opens only
        // while the fragment still has a context.
        val clickListener = View.OnClickListener {
            App.getNspTracker().trackOpenTimeMobility()
            fragment.context?.let {
                ExternalAppUtils.openAppFromUrl(it, "https://play.google.com/store/apps/details?id=com.gfi.chronotime400")
            }
        }
        root.findViewById<Button>(R.id.btn_open_chronotime).setOnClickListener(clickListener)
    }
}
