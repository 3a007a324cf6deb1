/*
 * Shows a carpooling promotion screen: two sentences with highlighted parts and a button that
 * records a tracking event and then opens the external carpooling app, or its store page. The
 * overridden properties give the base class the layout, title, header colour and a tracking
 * function. initViewBinding stores the binding. initView reads it only through null-safe calls, so
 * nothing is shown if the binding was never set.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.text.SpannableString
import android.view.View
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.utils.ExternalAppUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentBlablalinesRedirectBinding
import kotlin.reflect.KFunction

class BlablalinesRedirectFragment :
    AbstractManpowerFragment<FragmentBlablalinesRedirectBinding>() {

    override var layoutRes = R.layout.fragment_blablalines_redirect
    override val titleRes = R.string.find_carpooling
    override var isSubFragment = true
    override var headerColor = R.color.activities_color
    override val trackingMethod: KFunction<Unit> = Tracker::trackCarPooling

    override fun initViewBinding(view: View) {
        binding = FragmentBlablalinesRedirectBinding.bind(view)
    }

    /**
     * The screen has no view model data; the only behaviour is the button click set up in
     * initView.
     */
    override fun observeViewModel() {}

    override fun initView() {
        // Both texts are built only while a context is available; without one, the views keep
        // whatever text the layout gives them.
        context?.let {
            val earn = SpannableString(it.getString(R.string.earn_up_to_twelve))
            // Each marker string is a separate resource lookup, so in every locale it must match
            // the wording inside earn_up_to_twelve.
            earn.setBoldWithColor(getString(R.string.earn), getString(R.string.euros_per_day), getColor(R.color.black_wannabe))
            binding?.tvEarnUpToTwelve?.text = earn

            val carpoolingIsFree = SpannableString(it.getString(R.string.carpooling_is_free))
            carpoolingIsFree.setBoldWithColor(getString(R.string.your_commutes), getString(R.string.free), getColor(R.color.black_wannabe))
            binding?.tvCarpoolingIsFree?.text = carpoolingIsFree
        }

        // The tracking call runs before the context check, so a click while detached still records
        // an event but opens nothing.
        binding?.btGoToBlablalines?.setOnClickListener {
            App.getNspTracker().trackBlablaLinesRedirect()
            context?.let{
                // The package id and the store URL must name the same app, because the URL is what
                // the user reaches when that package cannot be opened.
                ExternalAppUtils.openAppOrRedirectToStore(it, "com.blablalines", "https://play.google.com/store/apps/details?id=com.blablalines")
            }
        }
    }

}
