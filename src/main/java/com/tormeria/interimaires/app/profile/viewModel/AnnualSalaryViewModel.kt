/*
 * Exposes the annual salaries, which the repository fills in later through a default callback, as
 * LiveData, and formats hour amounts for display.
 */
package com.tormeria.interimaires.app.profile.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.remuneration.model.AnnualSalary

class AnnualSalaryViewModel : AbstractViewModel() {

    fun getAnnualSalaries(): LiveData<List<AnnualSalary>> {
        val annualSalaries = MutableLiveData<List<AnnualSalary>>()
        val callback = createDefaultCallback(annualSalaries, AnnualSalary::class.java)
        repository.getAnnualSalaries(callback)
        return annualSalaries
    }

    fun formatTimeAmount(amount: Float): String {
        // Cuts the decimal point and all that follows it, so 37.9f gives "37 h" because it
        // truncates and does not round.
        return amount.toString().replaceAfter(".", "").replace(".", "") + " h"
    }

}
