/*
 * Selection screen for driving licences, built on the shared multiple-choice professional-info
 * layout and tracked with Tracker::trackDrivingLicenseSelection. When saving, only Int selections
 * are wrapped as DrivingLicensesDetail objects and saved through profileViewModel. Once the
 * response arrives, the save button is re-enabled, the progress dialog is hidden, the listener is
 * notified and the screen goes back. Nothing is saved when valuesSelected is null.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.view.View
import android.widget.Button
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.profile.model.DrivingLicensesDetail
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentMultipleChoiceProfessionalInfoSelectionBinding
import kotlin.reflect.KFunction

class DrivingLicenseSelectorFragment : MultipleChoiceProfessionalInfoSelectionFragment() {
    override var titleRes: Int = R.string.driving_license_title

    override val trackingMethod: KFunction<Unit> = Tracker::trackDrivingLicenseSelection

    override fun initViewBinding(view: View) {
        binding = FragmentMultipleChoiceProfessionalInfoSelectionBinding.bind(view)
    }

    override fun onSave() {
        getMainActivity()?.also { mainActivity ->
            valuesSelected?.let { drivingLicenses ->
                val drivingLicenseDetails: MutableList<DrivingLicensesDetail> = mutableListOf()
                // Values that are not Int are skipped, so a selection of 1, "x" and 3 gives two
                // details.
                drivingLicenses.forEach { drivingLicense ->
                    if (drivingLicense is Int) drivingLicenseDetails.add(DrivingLicensesDetail(drivingLicense))
                }

                // The observer is bound to the activity's lifecycle, not this fragment's.
                profileViewModel.setDrivingLicenseList(drivingLicenseDetails).nonNull().observe(mainActivity) {
                    mainActivity.findViewById<Button>(R.id.bt_save_multiple_choice_professional_info).isEnabled = true
                    mainActivity.hideProgressDialog()
                    listener?.onProfessionalInfoListValidated()
                    mainActivity.onBackPressed()
                }
            }
        }
    }
}
