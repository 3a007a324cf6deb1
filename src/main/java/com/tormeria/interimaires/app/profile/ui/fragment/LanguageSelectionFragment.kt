/*
 * Lets the user choose one language and one level, then appends that pair to the candidate's
 * existing knowledge list and sends the whole list through the activity-scoped ProfileViewModel.
 * Tapping the language label opens LanguageDialogFragment, which calls back onLanguageSelected to
 * store the id and reset the level buttons. Tapping a level button stores the level, and save is
 * enabled only once both are set. On save, the profile is fetched, the language is checked against
 * existing entries by id, and then the list is submitted, the listener is notified and the
 * fragment navigates back. knowledgeDetail is the single mutable draft shared by all these
 * handlers.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.profile.interfaces.IOnProfessionalInfoUpdate
import com.tormeria.interimaires.app.profile.model.Knowledge
import com.tormeria.interimaires.app.profile.model.KnowledgeDetail
import com.tormeria.interimaires.app.profile.model.KnowledgeDetailToSend
import com.tormeria.interimaires.app.profile.model.KnowledgeLevel
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentLanguageSelectionBinding
import kotlin.reflect.KFunction

class LanguageSelectionFragment : AbstractManpowerFragment<FragmentLanguageSelectionBinding>(), IOnLanguageSelectedListener {

    companion object {

        /**
         * The listener is kept in a plain field, so it is only present when the fragment is
         * created through this method.
         */
        fun newInstance(professionalInfoUpdateListener: IOnProfessionalInfoUpdate): LanguageSelectionFragment {
            val fragment = LanguageSelectionFragment()
            fragment.professionalInfoUpdateListener = professionalInfoUpdateListener
            return fragment
        }
    }

    private var professionalInfoUpdateListener: IOnProfessionalInfoUpdate? = null

    override val titleRes = R.string.languages

    override var isSubFragment = true

    override var layoutRes = R.layout.fragment_language_selection

    override var headerColor = R.color.profile_item_dark

    override val trackingMethod: KFunction<Unit> = Tracker::trackLanguageSelection

    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Draft entry whose id and level start null; onLanguageSelected and the level buttons fill
     * them, and this same instance is appended to the list on save.
     */
    private var knowledgeDetail = KnowledgeDetail(null, null, "008")

    private var buttonsLevelList = listOf<Button>()

    /**
     * Each of these getters runs findViewById on every access through requireView(), so they can
     * only be used while the fragment's view exists.
     */
    private val tv_language: TextView get() = requireView().findViewById(R.id.tv_language)
    private val bt_level_notions: Button get() = requireView().findViewById(R.id.bt_level_notions)
    private val bt_level_good_control: Button get() = requireView().findViewById(R.id.bt_level_good_control)
    private val bt_level_fluent: Button get() = requireView().findViewById(R.id.bt_level_fluent)
    private val bt_level_bilingual: Button get() = requireView().findViewById(R.id.bt_level_bilingual)
    private val bt_save_language: Button get() = requireView().findViewById(R.id.bt_save_language)

    override fun initViewModel() {
        // The save handler disables its button, so on any error it is re-enabled here to let the
        // user retry.
        profileViewModel.errorLiveData.nonNullError().observeError(this) {
            bt_save_language.isEnabled = true
            getMainActivity()?.showErrorDialog(it)
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentLanguageSelectionBinding.bind(view)
    }

    override fun initView() {
        initText()
        initButtons()
    }

    override fun observeViewModel() {
    }

    private fun initText() {
        tv_language.setOnClickListener {
            activity?.supportFragmentManager?.let {
                val languageSelectionFragment =
                    LanguageDialogFragment.newInstance(this)
                languageSelectionFragment.show(it, "LanguageSelectionFragment")
            }
        }
    }

    /**
     * Returns the same button so the call can be chained. Selected buttons get white text and the
     * others the dark profile colour.
     */
    private fun setButton(button: Button, selected: Boolean): Button {
        return button.apply {
            isSelected = selected
            setTextColor(getColor(if (selected) R.color.white else R.color.profile_item_dark))
        }
    }

    private fun initButtons() {
        buttonsLevelList = listOf(
            bt_level_notions,
            bt_level_good_control,
            bt_level_fluent,
            bt_level_bilingual
        )
        // The position in buttonsLevelList decides the level. For example, tapping bt_level_fluent
        // (index 2) stores FLUENT.id, selects that button and deselects the other three.
        buttonsLevelList.forEachIndexed { index, button ->
            button.setOnClickListener {
                //The level matches the index of the button in the list
                knowledgeDetail.knowledgeLevel = when (index) {
                    0 -> KnowledgeLevel.NOTIONS.id
                    1 -> KnowledgeLevel.GOOD_CONTROL.id
                    2 -> KnowledgeLevel.FLUENT.id
                    3 -> KnowledgeLevel.BILINGUAL.id
                    else -> ""
                }
                setButton(button, true)
                buttonsLevelList.filter { it != button }.forEach { notSelectedButton ->
                    setButton(notSelectedButton, false)
                }
                // The level alone is not enough, because save stays disabled until a language id
                // has also been set.
                enableValidationButton()
            }
        }
        bt_save_language.setOnClickListener { view ->
            view.isEnabled = false
            // The button is disabled first so repeated taps cannot start overlapping saves. The
            // profile is then fetched with the argument true, and only non-null results reach the
            // handler.
            profileViewModel.getProfileInformation(true).nonNull().observe(this) { information ->
                getMainActivity()?.showProgressDialog()
                // A null candidate list is treated as empty and copied into a mutable list so the
                // draft can be appended.
                val languageList = information.knowledgeCandidat?.toMutableList() ?: mutableListOf()
                // Duplicates are matched only by knowledgeId, so the same language with a
                // different level still counts as already added. Save is re-enabled only when the
                // user confirms the alert.
                if (!validateLanguageIsAlreadyAdded(languageList, knowledgeDetail)) {
                    languageList.add(knowledgeDetail)
                    // Old entries plus the new one are converted and sent together. A non-null
                    // reply re-enables save, notifies the listener and navigates back.
                    profileViewModel.setKnowledgeList(KnowledgeDetailToSend.getListFromKnowledgeDetailList(languageList))
                        .nonNull().observe(this) {
                            view.isEnabled = true
                            professionalInfoUpdateListener?.onItemAdded()
                            goBackNavigation()
                        }
                } else {
                    getMainActivity()?.hideProgressDialog()
                    AlertDialog.Builder(context)
                        .setMessage(getString(R.string.job_language_already_added))
                        .setPositiveButton(R.string.ok) { _, _ ->
                            view.isEnabled = true
                        }.create().showWithTextColor()
                }
            }
        }
    }

    /**
     * Hides the progress dialog shown at the start of the save before leaving the screen.
     */
    private fun goBackNavigation() {
        val activity = getMainActivity()
        activity?.apply {
            hideProgressDialog()
            onBackPressed()
        }
    }

    /**
     * True if any entry shares the draft's knowledgeId. For example, existing ids [A, B] and draft
     * id B give true.
     */
    private fun validateLanguageIsAlreadyAdded(
        languageList: List<KnowledgeDetail>,
        knowledgeDetailToSend: KnowledgeDetail
    ) =
        languageList.find { it.knowledgeId == knowledgeDetailToSend.knowledgeId } != null

    /**
     * Enable the level buttons if the language was selected
     */
    private fun enableAndDeselectLevelButtons() {
        // Clears any previously highlighted level so the user picks a level again for the newly
        // chosen language.
        for (button in buttonsLevelList) {
            button.isEnabled = true
            button.setTextColor(getColor(R.color.profile_item_dark))
            button.isSelected = false
        }
    }

    private fun enableValidationButton() {
        bt_save_language.apply {
            // True only when both the id and the level are non-null and non-empty.
            isEnabled = !knowledgeDetail.knowledgeId.isNullOrEmpty() && !knowledgeDetail.knowledgeLevel.isNullOrEmpty()
        }
    }

    private fun disableValidationButton() {
        bt_save_language.apply { isEnabled = false }
    }

    /**
     * The selected language.
     */
    override fun onLanguageSelected(knowledge: Knowledge) {
        // Shows the selected language's localized name with its first character capitalized. The
        // text is null if the fragment has no context.
        tv_language.apply {
            text = this@LanguageSelectionFragment.context?.getString(knowledge.libelleRes)?.capitalizeFirstChar()
        }
        knowledgeDetail.knowledgeId = knowledge.id

        // Changing the language resets the level buttons and keeps save disabled until a level is
        // tapped again.
        enableAndDeselectLevelButtons()
        disableValidationButton()
    }
}
