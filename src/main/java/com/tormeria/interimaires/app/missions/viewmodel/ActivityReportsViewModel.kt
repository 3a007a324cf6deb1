/*
 * Fetches and stores weekly activity reports. Each call returns a fresh LiveData that the caller
 * must observe. Fetching goes through the repository with the inherited default callback, and
 * storing runs on the IO dispatcher inside viewModelScope.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.model.WeeklyActivityReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityReportsViewModel : AbstractViewModel() {
    fun callActivityReportsWebservice(): LiveData<List<WeeklyActivityReport>> {
        // A new LiveData per call, so observers of an earlier call never see later results.
        val liveDataActivityReports = MutableLiveData<List<WeeklyActivityReport>>()

        repository.getActivityReports(createDefaultCallback(liveDataActivityReports, WeeklyActivityReport::class.java))

        return liveDataActivityReports
    }

    fun storeActivityReports(reports: List<WeeklyActivityReport>): LiveData<Boolean> {
        val liveDataActivityReports = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.storeActivityReports(reports)
                // postValue is required off the main thread. On failure nothing is posted, so the
                // observer gets no value and the error goes through sendError.
                liveDataActivityReports.postValue(true)
            } catch (e: Exception) {
                sendError(e)
            }
        }
        return liveDataActivityReports
    }

}
