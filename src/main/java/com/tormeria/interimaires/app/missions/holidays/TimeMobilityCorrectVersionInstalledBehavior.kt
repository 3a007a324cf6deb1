/*
 * Holidays content used when the com.gfi.chronotime400 package is installed; its button opens that
 * app through a URI carrying a token. On click, the advantages are fetched through the shared view
 * model and observed on the given lifecycle owner. The URL of the holidays entry yields a token,
 * which is placed into the remotely configured URI before the URI is opened. Errors from that
 * request are handled by the fragment's observer, not here.
 */
package com.tormeria.interimaires.app.missions.holidays

import android.text.SpannableString
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.missions.utils.ChronotimeUtils
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.remuneration.model.AdvantageTypes
import com.tormeria.interimaires.app.remuneration.viewmodel.AdvantagesViewModel
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.utils.ExternalAppUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog

class TimeMobilityCorrectVersionInstalledBehavior(
    private val owner: LifecycleOwner,
    private val mainActivity: MainActivity?,
    private val advantagesViewModel: AdvantagesViewModel,
    private val remoteConfigUri: String
) : AbsenceAndHolidaysContentDelegate {
    @LayoutRes
    override fun getLayout(): Int = R.layout.fragment_absence_holidays_correct_version_installed

    /**
     * The progress dialog is shown before the request and hidden on the first non-null response,
     * whether or not a holidays entry is found.
     */
    private fun clickListener() = View.OnClickListener {
        App.getNspTracker().trackOpenTimeMobility()
        mainActivity?.showProgressDialog()
        advantagesViewModel.getAdvantages().nonNull().observe(owner) { response ->
            mainActivity?.hideProgressDialog()
            // If there is no holidays advantage, or it has no URL, the click ends without any
            // message once the dialog is hidden.
            response.advantages.find { it.id == AdvantageTypes.ID_HOLIDAYS.id }?.url?.let {
                val token = ChronotimeUtils.getToken(it)
                val urlPrefilled = ChronotimeUtils.formatUri(remoteConfigUri, token)
                // A null or empty formatted URI is treated as a missing token, so it is logged
                // instead of opened.
                if (urlPrefilled.isNullOrEmpty()) {
                    ManpoLog.error("TimeMobilityCorrectVersionInstalledBehavior", "Failed to open timeMobility - missing token")
                } else {
                    mainActivity?.let { activity -> ExternalAppUtils.openAppFromUrl(activity, urlPrefilled) }
                }
            }
        }
    }

    override fun initView(root: View) {
        val context = root.context
        root.findViewById<Button>(R.id.btn_open_chronotime).setOnClickListener(clickListener())
        // The layout text is wrapped in a span so the redirection phrase can be bolded in black.
        // Because the phrase is found by text search, the string resource must appear word for
        // word in that text.
        val fullText = SpannableString(root.findViewById<AppCompatTextView>(R.id.tv_chronotime_already_installed).text)
        val redirection = context.getString(R.string.chronotime_workplace_redirection_bold)
        fullText.setBoldWithColor(
            fullText.indexOf(redirection),
            redirection.length,
            ContextCompat.getColor(context, R.color.black)
        )
        root.findViewById<AppCompatTextView>(R.id.tv_chronotime_already_installed).text = fullText
    }
}
