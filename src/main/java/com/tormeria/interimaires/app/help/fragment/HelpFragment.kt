/*
 * Shows the help home screen for the app. A list of help topics comes from
 * HelpInformationViewModel and is shown through HelpInformationAdapter, which reports taps back to
 * onClick. onClick turns the tapped topic's title resource into a sub-screen and opens it through
 * the main activity. The hotline button, the terms button and onPermissionGranted share one
 * hotline number, which initView loads. The generic help block is shown only to INTERIM users.
 */
package com.tormeria.interimaires.app.help.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.help.adapter.HelpInformationAdapter
import com.tormeria.interimaires.app.help.viewmodel.HelpInformationViewModel
import com.tormeria.interimaires.app.utils.CallUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentHelpBinding
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import kotlin.reflect.KFunction

class HelpFragment : AbstractManpowerFragment<FragmentHelpBinding>(), HelpInformationAdapter.IOnItemClick {

    override var layoutRes: Int = R.layout.fragment_help
    override val titleRes: Int = R.string.help_title
    override var isSubFragment = true
    override val trackingMethod: KFunction<Unit>? = Tracker::trackHelpHome

    private val helpInformationViewModel = HelpInformationViewModel()
    /**
     * Stays empty until initView runs. The salary and hours entries in onClick and the call in
     * onPermissionGranted pass whatever value it holds at that moment.
     */
    private var hotlineNumber: String = ""

    override fun initView() {
        // Read here rather than in the field initializer because getString needs the fragment
        // attached to a context.
        hotlineNumber = getString(R.string.contact_salaries_phonenumber)
        binding?.rvHelpInformation?.let { help ->
            help.layoutManager = LinearLayoutManager(activity)
            // Passing this as the IOnItemClick listener routes each item tap to onClick with that
            // item's title resource.
            help.adapter = HelpInformationAdapter(help.context, helpInformationViewModel.getItems(), this)
        }
        binding?.btGoToTerms?.setOnClickListener {
            goToTermsFragment()
        }
        binding?.btCallHotline?.root?.setOnClickListener {
            // The call is tracked before the dialog opens, so the event is sent even if the user
            // then cancels the call.
            App.getNspTracker().trackHotlineCall("Autres questions", "hotline")
            CallUtils.displayCallDialog(this, hotlineNumber)
        }

        // Only INTERIM shows the container. Every other status, including any added later, hides
        // it.
        if (UserStatusUtils.getUserStatus() == UserStatus.INTERIM) {
            binding?.genericHelpContainer?.makeVisible()
        } else {
            binding?.genericHelpContainer?.makeGone()
        }
    }

    override fun onClick(titleRes: Int) {
        // An unmatched title yields null, and nothing is opened. The healthcare entry uses its own
        // number and availability text instead of hotlineNumber.
        val navigationFragment = when (titleRes) {
            R.string.question_about_missions -> SelectMissionForHelpFragment()
            // The second argument is taken by position as descriptionRes and description is null,
            // so QuestionFragment shows the description from that resource.
            R.string.question_about_salary -> QuestionFragment.newInstance(
                R.string.having_questions_about_salary,
                R.string.call_hotline,
                null,
                hotlineNumber = hotlineNumber,
                hotlineAvailabilityRes = R.string.service_availability
            )
            R.string.question_about_hours -> QuestionFragment.newInstance(
                R.string.having_questions_about_hours,
                R.string.call_hotline_if_hours_anomaly,
                null,
                hotlineNumber = hotlineNumber,
                hotlineAvailabilityRes = R.string.service_availability
            )
            R.string.question_about_healthcare -> QuestionFragment.newInstance(
                R.string.having_questions_about_healthcare,
                R.string.call_dedicated_hotline,
                null,
                hotlineNumber = getString(R.string.contact_healthcare_phonenumber),
                hotlineAvailabilityRes = R.string.service_availability_healthcare
            )
            R.string.report_technical_problem -> TechnicalProblemFragment()
            else -> null
        }
        navigationFragment?.let {
            // If no main activity is found, the tap does nothing.
            getMainActivity()?.goToSubFragment(it)
        }
    }

    private fun goToTermsFragment() {
        App.getNspTracker().trackHelpTermsAndConditions()
        // The terms page is tracked first, then opened in a web view with the terms URL from the
        // current configuration.
        getMainActivity()?.goToSubFragment(WebViewFragment.newInstance(configurationManager.getConfiguration().cguUrl, R.string.register_terms_conditions_title))
    }

    /**
     * Only the call permission request code places the call, using the general hotline number.
     * Other granted codes are ignored.
     */
    override fun onPermissionGranted(permissionCode: Int) {
        if (permissionCode == CallUtils.CALL_PERMISSION_REQUEST_CODE) {
            CallUtils.makeCall(this, hotlineNumber)
        }
    }

    override fun observeViewModel() {
    }

    override fun initViewBinding(view: View) {
        // Creates the binding that initView reads through safe calls.
        binding = FragmentHelpBinding.bind(view)
    }
}
