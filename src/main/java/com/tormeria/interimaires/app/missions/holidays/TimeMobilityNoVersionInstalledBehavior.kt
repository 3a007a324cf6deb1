/*
 * Holidays content for devices with neither Chronotime package: it highlights the
 * back-to-leave-page phrase, and its button opens the Play Store listing of com.gfi.chronotime400
 * using the fragment's context.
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

class TimeMobilityNoVersionInstalledBehavior(
    private val fragment: Fragment
) : AbsenceAndHolidaysContentDelegate {
    @LayoutRes
    override fun getLayout(): Int = R.layout.fragment_absence_holidays_no_version_installed

    override fun initView(root: View) {
        val context = root.context
        // The bold phrase is located with indexOf, so it must match the resource text exactly.
        val fullText = SpannableString(root.findViewById<AppCompatTextView>(R.id.tv_back_to_page).text)
        val redirection = context.getString(R.string.come_back_to_my_leave_page_bold)
        fullText.setBoldWithColor(
            fullText.indexOf(redirection),
            redirection.length,
            ContextCompat.getColor(context, R.color.black)
        )
        root.findViewById<AppCompatTextView>(R.id.tv_back_to_page).text = fullText
        // The ?. leaves layouts without this view untouched; the label becomes download_the_app
        // followed by a period.
        root.findViewById<AppCompatTextView>(R.id.tv_download_time_mobility)?.text = "${context.getString(R.string.download_the_app)}."

        val clickListener = View.OnClickListener {
            App.getNspTracker().trackOpenTimeMobility()
            // Nothing opens if the fragment has no context at click time.
            fragment.context?.let {
                ExternalAppUtils.openAppFromUrl(it, "https://play.google.com/store/apps/details?id=com.gfi.chronotime400")
            }
        }
        root.findViewById<Button>(R.id.btn_open_chronotime).setOnClickListener(clickListener)
    }
}
