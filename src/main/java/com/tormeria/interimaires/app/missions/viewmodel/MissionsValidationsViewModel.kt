/*
 * Merges two counts into pendingMissionItemsToShow. The result stays -1 until both counts are
 * known, then becomes their sum each time either count changes.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MissionsValidationsViewModel : ViewModel() {

    /**
     * -1 means the count is not known yet. Other code assigns the real values.
     */
    var assignmentCountItems: MutableLiveData<Int> = MutableLiveData<Int>(-1)
    var missionCountItems: MutableLiveData<Int> = MutableLiveData<Int>(-1)

    val pendingMissionItemsToShow = MediatorLiveData<Int>().apply {
        value = -1
    }

    init {
        pendingMissionItemsToShow.addSource(assignmentCountItems) {
            pendingMissionItemsToShow.value = calculateItemsToShow()
        }
        pendingMissionItemsToShow.addSource(missionCountItems) {
            pendingMissionItemsToShow.value = calculateItemsToShow()
        }
    }

    /**
     * With assignments 2 and missions -1 the result is -1. Once missions becomes 3, it is 5. A
     * null count passes both checks and makes !! throw.
     */
    private fun calculateItemsToShow(): Int {
        if (assignmentCountItems.value == -1) {
            return -1
        }

        if (missionCountItems.value == -1) {
            return -1
        }

        return (assignmentCountItems.value!! + missionCountItems.value!!)
    }
}
