/*
 * Shows a single-choice list of profile values and saves the chosen one. initView first runs the
 * setProfileInfoSelected hook so a subclass can preset the current value, then builds the adapter
 * from that preselection and the values list. Picking a row enables the save button. Saving
 * observes the LiveData from callViewModelUpdateWebservice until it emits a non-null value, while
 * errors from the activity-scoped view model re-enable the button and show a dialog.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.app.profile.ui.adapter.ProfileInfoSelectionAdapter
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.databinding.FragmentUniqueProfileInfoSelectionBinding

open class UniqueProfileInfoSelectionFragment:
    AbstractManpowerFragment<FragmentUniqueProfileInfoSelectionBinding>(), ProfileInfoSelectionAdapter.IOnProfileInfoSelectedListener {

    override val titleRes: Int = R.string.studies_level_reached

    override var isSubFragment: Boolean = true
    override var layoutRes: Int = R.layout.fragment_unique_profile_info_selection
    override var headerColor: Int = R.color.profile_item_dark

    /**
     * Empty unless a subclass overrides it, so the base class shows no rows.
     */
    open val values: List<ProfileInfoEnum> = emptyList()
    open val sectionTitleRes: Int = R.string.studies_level_reached
    private lateinit var profileInfoSelectionAdapter: ProfileInfoSelectionAdapter
    /**
     * Only read while initAdapter builds the adapter, so it must be set by setProfileInfoSelected
     * before then.
     */
    protected var profileInfoSelected: ProfileInfoEnum? = null

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * errorLiveData.
     */
    protected val profileViewModel by activityViewModels<ProfileViewModel>()
    var listener: IOnProfileInfoUpdated? = null

    interface IOnProfileInfoUpdated{
        fun onProfileInfoUpdated()
    }

    override fun initViewBinding(view: View) {
        binding = FragmentUniqueProfileInfoSelectionBinding.bind(view)
    }


    // Hook for subclasses to preset profileInfoSelected before the adapter is built
    protected open fun setProfileInfoSelected(){

    }

    // Hook for subclasses to send the selected value; the result is observed before leaving the screen
    open fun callViewModelUpdateWebservice(profileInfoEnum: ProfileInfoEnum): LiveData<*> {
        // No value is ever set on this LiveData, so the nonNull observer in the save click never
        // fires unless a subclass overrides this.
        return MutableLiveData<Any?>()
    }


    override fun initView() {
        setProfileInfoSelected()
        initAdapter()

        binding?.tvProfessionalInfoEditionTitle?.setText(sectionTitleRes)

        binding?.btSaveProfessionalInfo?.setOnClickListener {
            // Disabled so repeat taps don't send a second request; the success observer or the
            // error observer turns it back on.
            binding?.btSaveProfessionalInfo?.isEnabled = false

            val professionalInfoSelected = profileInfoSelectionAdapter.professionalInfoSelected
            professionalInfoSelected?.let {

                getMainActivity()?.let { mainActivity ->
                    mainActivity.showProgressDialog()
                    (professionalInfoSelected as? ProfileInfoEnum)?.let { selection ->
                        callViewModelUpdateWebservice(selection).nonNull().observe(this@UniqueProfileInfoSelectionFragment) {
                            binding?.btSaveProfessionalInfo?.isEnabled = true
                            // The listener is notified before the screen is popped by
                            // onBackPressed.
                            listener?.onProfileInfoUpdated()
                            mainActivity.onBackPressed()
                        }
                    }
                }
            }


        }
    }

    private fun initAdapter() {
        binding?.rvProfileInfo?.let { rvProfileInfo ->

            rvProfileInfo.layoutManager = LinearLayoutManager(rvProfileInfo.context)

            profileInfoSelectionAdapter = ProfileInfoSelectionAdapter(
                rvProfileInfo.context,
                profileInfoSelected as? Enum<*>,
                this,
                values
            )
            rvProfileInfo.adapter = profileInfoSelectionAdapter
        }
    }

    override fun observeViewModel() {
        profileViewModel.errorLiveData.nonNullError().observeError(this) { error ->
            binding?.btSaveProfessionalInfo?.isEnabled = true
            getMainActivity()?.showErrorDialog(error)
        }
    }

    override fun onProfileInfoSelectedListener() {
        // Called by the adapter when a row is picked; the button becomes usable once something is
        // selected.
        binding?.btSaveProfessionalInfo?.isEnabled = true
    }

}
