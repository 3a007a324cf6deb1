/*
 * Lets the user pick a new availability date on a calendar and save it through AssociateViewModel.
 * The calendar helper reports selection changes back through IOnDateSelection, which turns the
 * validate button on or off. Pressing the button records a tracking event and sends the selected
 * date. When the associate comes back, the returned date is stored locally and the screen closes.
 * The tracker category must come from the arguments built by newInstance, because the click
 * handler reads it.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.AvailabilityCalendarUtils
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.IOnDateSelection
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentDateChangeBinding

class DateChangeFragment : AbstractManpowerFragment<FragmentDateChangeBinding>(),
    IOnDateSelection {

    override val titleRes: Int = R.string.my_availability_title
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    /**
     * Created directly rather than from a factory, so it lives only as long as this fragment
     * instance.
     */
    private val associateViewModel = AssociateViewModel()
    override var isSubFragment = true
    override var layoutRes: Int = R.layout.fragment_date_change
    override var headerColor: Int = R.color.profile_item_dark

    /**
     * Lazy, so the calendar view is read from the binding only on first use in initView; before
     * the view is bound, the !! would throw.
     */
    private val calendarUtils: AvailabilityCalendarUtils by lazy {
        AvailabilityCalendarUtils(binding?.calendarView!!, this)
    }

    /**
     * Set only when the arguments carry the key; without newInstance, the first click reads an
     * uninitialized lateinit and throws.
     */
    private lateinit var trackerCategory: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.getString(ListArgs.TRACKER_CATEGORY.key)?.let {
            trackerCategory = it
        }
        return super.onCreateView(inflater, container, arguments)!!
    }

    override fun observeViewModel() {
        val associateLiveData = associateViewModel.getAssociate()

        // Show the current date once, then stop listening
        associateLiveData.nonNull().observe(this) {
            binding?.teCalendarDate?.text = it.formattedDateForDateChange
            associateLiveData.removeObservers(this)
        }

        associateViewModel.errorLiveData.nonNullError().observeError(this) {
            showErrorDialog(it)
            // Re-enables the button that the click handler disabled, so the user can retry after
            // the error dialog.
            binding?.btValidateDate?.isEnabled = true
        }
    }

    override fun initView() {
        mainActivity?.hideNavigationBar()
        calendarUtils.initCalendarView()

        binding?.btValidateDate?.setOnClickListener {
            // Stays disabled until the update answers, which blocks a second request while one is
            // pending.
            it.isEnabled = false
            mainActivity?.showProgressDialog()
            App.getNspTracker().trackAvailabilityDate(
                UserStatusUtils.userStatus.statusName,
                trackerCategory
            )
            // Each click attaches a new observer to the LiveData returned for that request, with
            // this fragment as lifecycle owner.
            associateViewModel.updateAvailabilityDate(calendarUtils.getSelectedDate())
                .nonNull()
                .observe(this) { associate ->
                    it.isEnabled = true
                    mainActivity?.hideProgressDialog()
                    // Only a non-null date in the response leads to the local save; a null date
                    // keeps the user on this screen with the button enabled.
                    associate.availabilityDate?.let { availabilityDate ->
                        onAvailabilityDateUpdated(availabilityDate.millis)
                    }
                }
        }
    }

    private fun onAvailabilityDateUpdated(date: Long) {
        mainActivity?.hideProgressDialog()
        // Re-reads the stored associate and gives it the returned date in milliseconds. It then
        // saves the associate, goes back, and restores the navigation bar hidden in initView.
        associateViewModel.getAssociate().nonNull().observe(this) { associate ->
            associate.setAvailabilityDate(date)
            associateViewModel.saveAssociate(associate)
            mainActivity?.onBackPressed()
            mainActivity?.displayNavigationBar()
            // Clears the helper's selection so a stale date is not kept.
            calendarUtils.dateSelected = null

        }
    }

    /**
     * Called by the calendar helper; validation is possible only while a date is selected.
     */
    override fun onAvailabilityDateSelected() {
        binding?.btValidateDate?.isEnabled = true
    }

    override fun onAvailabilityDateDeselected() {
        binding?.btValidateDate?.isEnabled = false
    }

    companion object {
        fun newInstance(trackerCategory: String): DateChangeFragment {
            val fragment = DateChangeFragment()
            val args = Bundle().apply {
                put(ListArgs.TRACKER_CATEGORY.key, trackerCategory)
            }
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    enum class ListArgs(val key: String) {
        TRACKER_CATEGORY("trackerCategory")
    }

    /**
     * Fills the binding that the other methods read through nullable access.
     */
    override fun initViewBinding(view: View) {
        binding = FragmentDateChangeBinding.bind(view)
    }
}
