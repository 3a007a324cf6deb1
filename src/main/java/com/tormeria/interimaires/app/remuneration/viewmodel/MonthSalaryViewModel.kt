/*
 * Supplies the list of month salaries. It uses the repository cache when a list is there;
 * otherwise it asks the repository to fetch them, with a default callback that fills the same
 * LiveData.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.profile.model.MonthSalary

class MonthSalaryViewModel : AbstractViewModel() {

    fun getMonthSalaries(): MutableLiveData<List<MonthSalary>> {
        val data = MutableLiveData<List<MonthSalary>>()
        val cachedList = repository.getListFromCache(MonthSalary::class.java)

        // A cached empty list is not null, so it is posted as it is and no request is made.
        if (cachedList != null) {
            data.postValue(cachedList as List<MonthSalary>?)
        } else {
            val callback = createDefaultCallback(data, MonthSalary::class.java)
            repository.getMonthSalaries(callback)
        }

        return data
    }

}
