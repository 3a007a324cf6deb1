/*
 * Holds two driving-license UI flags, whether a license is set and whether it is being edited, and
 * reinitLiveDatas resets both to false.
 */
package com.tormeria.interimaires.app.profile.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DrivingLicenseViewModel : ViewModel() {

    // Driving license view model
    val isDrivingLicenseSet = MutableLiveData(false)
    val isDrivingLicenseBeingEdited = MutableLiveData(false)

    fun reinitLiveDatas() {
        isDrivingLicenseSet.value = false
        isDrivingLicenseBeingEdited.value = false
    }
}
