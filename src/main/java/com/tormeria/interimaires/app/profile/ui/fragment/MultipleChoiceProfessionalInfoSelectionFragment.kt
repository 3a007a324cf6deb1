package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.app.profile.ui.adapter.MultipleChoiceProfessionalInfoAdapter
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.databinding.FragmentMultipleChoiceProfessionalInfoSelectionBinding

/**
 * Common fragment class, it helps to display different professional information lists.
 * A list is given by the implementing class and by the [ProfileInfoEnum] type to be displayed.
 *
 * There is n to 1 association between a list of professional info iterating through it because user can
 * check several lines.
 *
 **/
abstract class MultipleChoiceProfessionalInfoSelectionFragment:
    AbstractManpowerFragment<FragmentMultipleChoiceProfessionalInfoSelectionBinding>() {

    companion object {
        private const val SECTION_TITLE_RES_KEY: String = "SECTION_TITLE_RES_KEY"
        private const val CHECKBOX_VALIDATION_TEXT_RES_KEY: String = "CHECKBOX_VALIDATION_TEXT_RES_KEY"
        private const val CHECKBOX_VALIDATION_NEEDED_KEY: String = "CHECKBOX_VALIDATION_NEEDED_KEY"

        /**
         * Instantiate a new [MultipleChoiceProfessionalInfoSelectionFragment] child class.
         * [IOnProfessionalInfoListValidated] is an interface to attach on parent fragment as listener.
         *
         * [sectionTitleRes] is the title displayed at the to of the recycler view.
         *
         * [selectableValues] is the all the values that can be selected.
         * [valuesSelected] is the value already selected.
         *
         * If [isCheckBoxValidationNeeded] is false, the checkbox won't be displayed.
         * [checkBoxValidationTextRes] is the string to display next to the checkbox as an attestation.
         *
         * Do not forget to set [MultipleChoiceProfessionalInfoSelectionFragment.isSubFragment] to true
         * in child class constructor to manage back stack listener.
         **/
        fun newInstance(
            listener: IOnProfessionalInfoListValidated,
            sectionTitleRes: Int = R.string.transport_means_parenthesis,
            selectableValues: List<ProfileInfoEnum>,
            valuesSelected: List<Any>,
            isCheckBoxValidationNeeded: Boolean = false,
            checkBoxValidationTextRes: Int? = null,
            fragmentClass: Class<out MultipleChoiceProfessionalInfoSelectionFragment>
        ): MultipleChoiceProfessionalInfoSelectionFragment {
            // Reflection to the current type.
            val fragment: MultipleChoiceProfessionalInfoSelectionFragment = fragmentClass
                .getConstructor()
                .newInstance()
                .apply {
                    // Only resource ids and the checkbox flag go in the arguments. The lists and
                    // the listener are set as plain fields below, so after a no-arg re-creation
                    // they start null and the fallbacks in initItemsList apply.
                    arguments = Bundle().apply {
                        putInt(SECTION_TITLE_RES_KEY, sectionTitleRes)
                        putBoolean(CHECKBOX_VALIDATION_NEEDED_KEY, isCheckBoxValidationNeeded)
                        // The text id is stored only when given. initCheckBox reads it back with
                        // -1 as the "absent" default.
                        checkBoxValidationTextRes?.let {
                            putInt(CHECKBOX_VALIDATION_TEXT_RES_KEY, it)
                        }
                    }

                }

            // toMutableList makes a new list, so edits to this list never reach the caller's list.
            fragment.valuesSelected = valuesSelected.toMutableList()
            fragment.selectableValues = selectableValues
            fragment.listener = listener
            return fragment
        }
    }

    override var layoutRes = R.layout.fragment_multiple_choice_professional_info_selection

    // Don't change this value.
    override var isSubFragment: Boolean = true
    override var headerColor = R.color.profile_item_dark

    interface IOnProfessionalInfoListValidated {
        fun onProfessionalInfoListValidated()
    }

    protected val profileViewModel: ProfileViewModel by viewModels()

    // All items which can be checked.
    private var selectableValues: List<ProfileInfoEnum>? = null
    // Values already checked by user.
    protected var valuesSelected: MutableList<Any>? = null
    // The listener (mainly fragment parent).
    protected var listener: IOnProfessionalInfoListValidated? = null
    // The adapter which draws the current list.
    protected var adapter: MultipleChoiceProfessionalInfoAdapter? = null
    // If the checkbox is displayed or not, default is true.
    private var checkBoxEnable = true

    override fun initView() {
        // newInstance always stores a title id, defaulting to the transport means string.
        arguments?.getInt(SECTION_TITLE_RES_KEY)?.let {
            binding?.tvMultipleChoiceProfessionalInfoTitle?.setText(it)
        }
        initItemsList()
        initCheckBox()
        initSaveButton()
    }

    private fun initItemsList() {
        context?.let { context ->
            binding?.rvMultipleChoiceProfessionalInfo?.layoutManager = LinearLayoutManager(context)
            // The adapter is built once and kept across view re-creation, so its state outlives
            // the view. Only the RecyclerView binding is redone each time.
            if (adapter == null){
                adapter = MultipleChoiceProfessionalInfoAdapter(context,
                    selectableValues ?: listOf(),
                    valuesSelected ?: ArrayList()
                )
            }
            binding?.rvMultipleChoiceProfessionalInfo?.adapter = adapter
        }
    }

    private fun initCheckBox() {
        arguments?.let {
            // This overwrites the field default of true. The checkbox stays hidden unless the
            // caller asked for it, since the newInstance default is false.
            checkBoxEnable = it.getBoolean(CHECKBOX_VALIDATION_NEEDED_KEY)
            binding?.multipleChoiceProfessionalInfoCheckboxContainer?.setVisibility(checkBoxEnable)
        }

        // -1 means no text id was passed, so the layout's default text is kept.
        arguments?.getInt(CHECKBOX_VALIDATION_TEXT_RES_KEY, -1)?.let {
            if (it != -1) {
                binding?.tvMultipleChoiceProfessionalInfoCheckboxText?.setText(it)
            }
        }

        // Tapping the label clicks the checkbox itself, so the checkbox's own click handling runs.
        binding?.tvMultipleChoiceProfessionalInfoCheckboxText?.setOnClickListener {
            binding?.cbMultipleChoiceProfessionalInfo?.performClick()
        }
    }

    private fun initSaveButton() {
        binding?.btSaveMultipleChoiceProfessionalInfo?.apply {
            // The button is enabled again each time the view is set up.
            isEnabled = true
            // The button is disabled on tap to block a double save. The error observer re-enables
            // it. onSave runs only when valuesSelected is set and getMainActivity returns an
            // activity.
            setOnClickListener { view ->
                view.isEnabled = false
                valuesSelected?.let {
                    this@MultipleChoiceProfessionalInfoSelectionFragment.getMainActivity()?.let { mainActivity ->
                        mainActivity.showProgressDialog()
                        onSave()
                    }
                }
            }

        }
    }

    override fun observeViewModel() {
        with(this) {
            // On an error the save button is re-enabled so the user can try again.
            profileViewModel.errorLiveData.nonNullError().observeError(this){ errorMessageRes ->
                showErrorDialog(errorMessageRes)
                binding?.btSaveMultipleChoiceProfessionalInfo?.isEnabled = true
            }
        }
    }

    // Define behavior on valid save.
    abstract fun onSave()
}
