/*
 * Backs an offer details screen: it loads account information and offer details, applies to an
 * offer, uploads a resume and adds or removes a favorite. Each action runs its repository call in
 * a coroutine on Dispatchers.IO inside viewModelScope. It unwraps the result with getOrThrow, so
 * any failure goes to the catch block and is reported as UiState.Error with a resource id from
 * ErrorUtils. The loading flag is shared by four methods, while each other action has its own
 * LiveData. Methods that assign value before launching must be called on the main thread.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.offers.model.OfferApplication
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.repository.UserRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OffersDetailsViewModel(
    private val offersRepository: OffersRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    private val TAG: String = OffersDetailsViewModel::class.java.simpleName

    /**
     * Set true only by fetchAccountInformation and fetchOfferDetails, and posted false by those
     * two and by the finally blocks of applyToOffer and addResume.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _applicationSuccess = MutableLiveData<UiState<Any>>()
    val applicationSuccess: LiveData<UiState<Any>> get() = _applicationSuccess

    private val _addResumeSuccess = MutableLiveData<UiState<Any>>()
    val addResumeSuccess: LiveData<UiState<Any>> get() = _addResumeSuccess

    private val _favoriteState = MutableLiveData<UiState<Boolean>>()
    val favoriteState: LiveData<UiState<Boolean>> get() = _favoriteState

    /**
     * Starts as null, so observers see null until the first fetch or clearAccountInformation.
     */
    private val _accountInformation: MutableLiveData<UiState<AccountInformation>> =
        MutableLiveData(null)
    val accountInformation: LiveData<UiState<AccountInformation>> get() = _accountInformation

    private val _isFavorite = MutableLiveData<Boolean>()
    val isFavorite: LiveData<Boolean> get() = _isFavorite

    private val _applicationDate = MutableLiveData<String>()
    val applicationDate: LiveData<String> get() = _applicationDate

    fun fetchAccountInformation() {
        ManpoLog.debug(TAG, "fetchAccountInformation start")
        // Direct assignment to value is only allowed on the main thread, which is why later
        // background updates use postValue or withContext(Main).
        _loading.value = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val information = userRepository.getAccountInformation().getOrThrow()

                // Switching to Main lets value be set synchronously, whereas the catch block posts
                // from the IO thread instead.
                withContext(Dispatchers.Main) {
                    _accountInformation.value = UiState.Success(information)
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "fetchAccountInformation Error", e)
                _loading.postValue(false)
                _accountInformation.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            } finally {
                _loading.postValue(false)
            }
        }
    }

    fun clearAccountInformation() {
        // Replaces any loaded information with a Success that carries no payload.
        _accountInformation.value = UiState.Success()
    }

    /**
     * resumeId defaults to null and is passed unchanged inside OfferApplication.
     */
    fun applyToOffer(offerId: Int, resumeId: Int? = null) {
        ManpoLog.debug(TAG, "applyToOffer start")
        _applicationSuccess.value = UiState.Loading()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val applied = offersRepository.applyToOffer(OfferApplication(offerId, resumeId)).getOrThrow()

                withContext(Dispatchers.Main) {
                    _applicationSuccess.value = UiState.Success(applied)
                }
            } catch (e: Exception) {
                ManpoLog.error(TAG, "applyToOffer Error", e)
                _applicationSuccess.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            } finally {
                // Runs on both success and failure, so the shared loading flag is cleared
                // whichever path the call took.
                _loading.postValue(false)
            }
        }
    }

    fun addResume(resume: Resume, size: Int) {
        ManpoLog.debug(TAG, "applyToOffer start")
        _addResumeSuccess.value = UiState.Loading()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed result is thrown and reported by the catch block
                userRepository.addResume(resume, size).getOrThrow()
                withContext(Dispatchers.Main) {
                    _addResumeSuccess.value = UiState.Success(true)
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "addResume Error", e)
                _addResumeSuccess.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            } finally {
                _loading.postValue(false)
            }
        }
    }


    /**
     * A null id returns at once and publishes no state.
     */
    fun addFavorite(offerId: Int?) {
        if (offerId == null) return


        ManpoLog.debug(TAG, "addFavorite $offerId")
        // postValue lets this be called from any thread; if the result is posted before the main
        // thread delivers Loading, observers see only the later value.
        _favoriteState.postValue(UiState.Loading())
        viewModelScope.launch(Dispatchers.IO) {
            try {
                offersRepository.addFavorite(offerId).getOrThrow()
                ManpoLog.info(TAG, "addFavorite success $offerId")
                // addFavorite and removeFavorite share favoriteState, so the Boolean payload (true
                // here, false on removal) tells observers the new favorite status.
                _favoriteState.postValue(UiState.Success(true))
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "addFavorite Error", e)
                _favoriteState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            }
        }
    }

    fun removeFavorite(offerId: Int?) {
        if (offerId == null) return


        ManpoLog.debug(TAG, "removeFavorite $offerId")
        _favoriteState.postValue(UiState.Loading())
        viewModelScope.launch(Dispatchers.IO) {
            try {
                offersRepository.removeFavorite(offerId).getOrThrow()
                ManpoLog.info(TAG, "removeFavorite success $offerId")
                _favoriteState.postValue(UiState.Success(false))
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "removeFavorite Error", e)
                _favoriteState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            }
        }
    }

    fun fetchOfferDetails(offerId: Int?) {
        if (offerId == null) return
        ManpoLog.debug(TAG, "fetchOfferDetails $offerId")
        _loading.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The repository takes the id as a String and returns a list, for example offerId
                // 42 becomes "42".
                val details = offersRepository.getOffersDetails(offerId.toString()).getOrThrow()
                ManpoLog.info(TAG, "fetchOfferDetails success $offerId")
                // Only the first entry is read; an empty list leaves applicationDate and
                // isFavorite at their previous values, though loading is still cleared.
                if (details.isNotEmpty()) {
                    _applicationDate.postValue(details.first().getPostulationDate())
                    _isFavorite.postValue(details.first().isFavorite)
                }
                _loading.postValue(false)
            } catch (e: Exception) {
                // Failures are only logged and clear loading; no error state is exposed for offer
                // details.
                ManpoLog.warn(TAG, "fetchOfferDetails Error", e)
                _loading.postValue(false)
            }
        }
    }

}
