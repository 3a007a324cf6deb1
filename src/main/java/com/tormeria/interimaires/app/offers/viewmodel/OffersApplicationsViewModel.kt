/*
 * Loads applications and the details of the offers they reference, and exposes the outcome as one
 * UI state. fetchApplications sets Loading on the main thread, then runs both repository calls on
 * the IO dispatcher and publishes Success or Error. Observers read applications, which sorts
 * successful lists by descending postulationDate.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OffersApplicationsViewModel(private val offersRepository: OffersRepository) : ViewModel() {
    val TAG: String = OffersApplicationsViewModel::class.java.simpleName

    /**
     * Each read of applications builds a new mapped LiveData over this source, so observers should
     * keep the instance they get.
     */
    private val _applications = MutableLiveData<UiState<List<UiState<OfferDetails>>>>()
    val applications: LiveData<UiState<List<UiState<OfferDetails>>>>
        get() = Transformations.map(_applications, ::sortByOrder)

    fun fetchApplications() {
        ManpoLog.debug(TAG, "fetchApplications start")
        // Assigning value directly requires calling this method on the main thread.
        _applications.value = UiState.Loading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val applicationsResponse = offersRepository.getApplications().getOrThrow()

                if (applicationsResponse?.applications.isNullOrEmpty()) {
                    // A null or empty application list ends as Success with no list, posted
                    // because this runs on the IO thread.
                    _applications.postValue(UiState.Success())
                    return@launch
                }

                // joinToString uses ", ", so offer ids 4 and 9 become "4, 9".
                val offerIds = applicationsResponse?.applications?.map { it.offer?.offerId }?.joinToString() ?: ""
                val offersResponse = offersRepository.getOffersDetails(offerIds)
                withContext(Dispatchers.Main) {
                    // Rethrows a failed details result so the catch block publishes Error.
                    offersResponse.getOrThrow()
                    _applications.value = UiState.Success(offersResponse.getOrNull()?.map {
                        UiState.Success(it)
                    })
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "fetchApplications Error", e)
                withContext(Dispatchers.Main) {
                    _applications.value = UiState.Error(ErrorUtils.getErrorResourceId(e))
                }
            }
        }
    }

    /**
     * Non-Success states pass through unchanged, and entries without data have a null date, so
     * they sort last.
     */
    private fun sortByOrder(offersState: UiState<List<UiState<OfferDetails>>>): UiState<List<UiState<OfferDetails>>> {
        return when (offersState) {
            is UiState.Success -> UiState.Success(offersState.getOrNull()?.sortedByDescending { it.getOrNull()?.postulationDate })
            else -> offersState
        }
    }
}
