/*
 * Shows a single help question screen, set up entirely by the arguments bundle that newInstance
 * builds. onCreateView copies the bundle into fields before the base class creates the view.
 * initView then fills the title, the description and the availability text from those fields, and
 * shows the user's number from the associate data. The call button tracks the call with an origin
 * and type chosen by the title resource, then shows the call dialog for the stored number. A value
 * of -1 in the resource fields means the caller did not supply that resource.
 */
package com.tormeria.interimaires.app.help.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.utils.CallUtils
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.databinding.FragmentQuestionBinding
import kotlin.text.indexOf

class QuestionFragment : AbstractManpowerFragment<FragmentQuestionBinding>() {

    override var layoutRes: Int = R.layout.fragment_question
    override val titleRes: Int = R.string.help_title
    override var isSubFragment = true

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val associateViewModel = AssociateViewModel()

    private var titleQuestion = -1
    private var descriptionRes = -1
    private var description: SpannableString? = null
    /**
     * Set only when the bundle holds a non-null string. Reading it before it is set, from the call
     * button or onPermissionGranted, throws UninitializedPropertyAccessException, so callers must
     * supply a number.
     */
    private lateinit var hotlineNumber: String
    private var hotlineAvailabilityRes = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // Every key is always written by newInstance, so an omitted resource arrives here as
            // -1, not as getInt's missing-key default of 0.
            titleQuestion = it.getInt(ListArgs.TITLE_QUESTION.key)
            descriptionRes = it.getInt(ListArgs.DESCRIPTION_RES.key)
            // The stored value must be a SpannableString or null. Any other CharSequence fails
            // this cast.
            description = it.getCharSequence(ListArgs.DESCRIPTION.key) as SpannableString?
            it.getString(ListArgs.HOTLINE_NUMBER.key)?.let { number -> hotlineNumber = number }
            hotlineAvailabilityRes = it.getInt(ListArgs.HOTLINE_AVAILABILITY_RES.key)
        }

        // The fields are filled before this call, so the view setup that follows can use them.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun observeViewModel() {

    }

    override fun initView() {
        binding?.tvQuestionTitle?.setText(titleQuestion)

        // Observed with the fragment as lifecycle owner, so the label updates whenever the
        // associate changes.
        associateViewModel.getAssociate().nonNull().observe(this) {
            val associateNumber = SpannableString(context?.getString(R.string.interimaire_number_placeholder_2, it.id))
            val employeeText = getString(R.string.employee)
            // Bolds from just after the first occurrence of the employee label to the end, which
            // covers the number. If the label is missing, indexOf returns -1 and the bold text
            // starts at the label length minus one; for a 7-character label it starts at index 6.
            associateNumber.setBoldWithColor(associateNumber.indexOf(employeeText) + employeeText.length, associateNumber.length, getColor(R.color.black_wannabe))
            binding?.tvUserNumber?.text = associateNumber
        }

        // A description resource takes priority over the spannable text. If neither is given, the
        // view keeps its layout text.
        if (descriptionRes != -1) {
            binding?.tvQuestionDescription?.setText(descriptionRes)
        } else if (description != null) {
            binding?.tvQuestionDescription?.text = description
        }
        // With no availability resource, the whole availability block is hidden, not just left
        // empty.
        if (hotlineAvailabilityRes != -1) {
            binding?.tvHotlineAvailability?.setText(hotlineAvailabilityRes)
        } else {
            binding?.hotineAvailabilityContainer?.makeGone()
        }
        binding?.btCallHotline?.root?.setOnClickListener {
            // An unmatched title still tracks the call, with an empty origin and type "hotline".
            val (origin, type) = when (titleQuestion) {
                R.string.having_questions_about_mission -> "Missions" to "agence"
                R.string.having_questions_about_hours -> "Heures" to "hotline"
                R.string.having_questions_about_healthcare -> "Question mutuelle" to "mutuelle"
                R.string.having_questions_about_salary -> "Salaire" to "hotline"
                else -> "" to "hotline"
            }
            App.getNspTracker().trackHotlineCall(origin, type)
            CallUtils.displayCallDialog(this, hotlineNumber)
        }
        // Runs on every initView. Titles outside the four handled cases send no screen event.
        trackScreen()
    }

    private fun trackScreen() {
        when (titleQuestion) {
            R.string.having_questions_about_mission -> App.getNspTracker().trackHelpScreen("Question missions")
            R.string.having_questions_about_hours -> App.getNspTracker().trackHelpScreen("Question heures")
            R.string.having_questions_about_healthcare -> App.getNspTracker().trackHelpScreen("Question mutuelle")
            R.string.having_questions_about_salary -> App.getNspTracker().trackHelpScreen("Question salaire")
        }
    }

    override fun onPermissionGranted(permissionCode: Int) {
        // Only the call permission request code places the call. Other granted codes are ignored.
        if (permissionCode == CallUtils.CALL_PERMISSION_REQUEST_CODE) {
            CallUtils.makeCall(this, hotlineNumber)
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentQuestionBinding.bind(view)
    }

    /**
     * The same keys are written by newInstance and read back in onCreateView.
     */
    enum class ListArgs(val key: String) {
        TITLE_QUESTION("titleQuestion"),
        DESCRIPTION_RES("descriptionRes"),
        DESCRIPTION("description"),
        HOTLINE_NUMBER("hotlineNumber"),
        HOTLINE_AVAILABILITY_RES("hotlineAvailabilityRes"),
    }

    companion object {
        /**
         * Example: HelpFragment's salary entry passes call_hotline as descriptionRes and null as
         * description, so the description text comes from the resource.
         */
        fun newInstance(titleQuestion: Int, descriptionRes: Int = -1, description: SpannableString?, hotlineNumber: String, hotlineAvailabilityRes: Int = -1): QuestionFragment {
            val fragment = QuestionFragment()
            val args = Bundle()
            args.put(ListArgs.TITLE_QUESTION.key, titleQuestion)
            args.put(ListArgs.DESCRIPTION_RES.key, descriptionRes)
            args.put(ListArgs.DESCRIPTION.key, description)
            args.put(ListArgs.HOTLINE_NUMBER.key, hotlineNumber)
            args.put(ListArgs.HOTLINE_AVAILABILITY_RES.key, hotlineAvailabilityRes)
            fragment.arguments = args
            return fragment
        }
    }
}
