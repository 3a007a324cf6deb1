/*
 * Hands out LiveData for the home data, account information and associate. Each getter either
 * posts a cached value or asks the repository with a callback that caches the response body and
 * posts it. Updates send a map or a CandidateUpdate through the repository. updateEmail and
 * updateAvailabilityDate build that map before sending it. getParticularsList flattens account
 * information and the database-stored associate into a fixed-order list of display strings. Values
 * are always set with postValue, so callbacks may deliver from any thread.
 */
package com.tormeria.interimaires.app.container.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.formatPhoneNumber
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.HomeData
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.CandidateUpdate
import com.tormeria.interimaires.app.profile.model.FullAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import retrofit2.Response

class AssociateViewModel : AbstractViewModel() {
    companion object {
        /**
         * Map key under which updateAvailabilityDate sends the date to updateUser.
         */
        const val AVAILABILITY_DATE_KEY = "availabilityDate"
    }

    fun getHomeData(isCacheFirst: Boolean = true): LiveData<HomeData> {
        val liveData = MutableLiveData<HomeData>()
        // With isCacheFirst false the cache is not read here, so the network call always runs and
        // the cache is only consulted in onFailure.
        val cacheData = if (isCacheFirst) repository.getFromCache(HomeData::class.java) as HomeData? else null
        if (cacheData != null)
            liveData.postValue(cacheData)
        else
            repository.getHomeData(object : ManpowerCallback<HomeData> {
                override fun onSuccess(response: Response<HomeData>) {
                    // A null body posts nothing and reports no error, so observers receive no
                    // value.
                    response.body()?.let {
                        repository.set(it)
                        liveData.postValue(it)
                    }
                }

                override fun onFailure(throwable: Throwable, statusCode: Int, errorCode: String) {
                    // The cache is read here whatever isCacheFirst was, so a cached HomeData is
                    // shown instead of an error; onError runs only when the cache holds none.
                    repository.getFromCache(HomeData::class.java).let {
                        if (it is HomeData) liveData.postValue(it)
                        else onError(throwable, errorCode)
                    }
                }
            })

        return liveData
    }


    fun fetchAccountInformation(cacheFirst: Boolean = true): MutableLiveData<AccountInformation> {
        val data = MutableLiveData<AccountInformation>()
        // The cache is read even when cacheFirst is false, but its value is used only when
        // cacheFirst is true.
        val cacheData = getAccountInformation()
        if (cacheFirst && cacheData != null) {
            data.postValue(cacheData)
            // Returning early skips the network request entirely.
            return data
        }
        val callback = object : ManpowerCallback<AccountInformation> {
            override fun onSuccess(response: Response<AccountInformation>) {
                response.body()?.let {
                    repository.set(it)
                    data.postValue(it)
                }
            }

            override fun onFailure(reason: Throwable, statusCode: Int, errorCode: String) {
                onError(reason, errorCode)
            }
        }
        repository.getAccountInformation(callback)
        return data
    }

    fun updateAccountInformation(
        candidateUpdate: CandidateUpdate
    ): LiveData<AccountInformation> {
        val data = MutableLiveData<AccountInformation>()
        val callback = createDefaultCallback(data, AccountInformation::class.java)
        repository.updateAccountInformation(candidateUpdate, callback)
        return data
    }

    /**
     * The nullable cast yields null when nothing is cached, but a cached object of another type
     * would throw ClassCastException.
     */
    private fun getAccountInformation(): AccountInformation? =
        repository.getFromCache(AccountInformation::class.java) as AccountInformation?

    fun getCacheAssociate(): Associate? = runBlocking { Associate.selectFromDB() }

    fun getAssociate(isFromCache: Boolean = true): LiveData<Associate> {
        val liveData = MutableLiveData<Associate>()
        // Read before the flag is checked, so a false isFromCache still costs a cache lookup.
        val cacheData = repository.getFromCache(Associate::class.java) as Associate?

        if (isFromCache && cacheData != null)
            liveData.postValue(cacheData)
        else {
            repository.getAssociate(object : ManpowerCallback<Associate> {
                override fun onSuccess(response: Response<Associate>) {
                    response.body()?.let {
                        // saveAssociate persists on an IO coroutine, while the value is posted
                        // immediately without waiting for it.
                        saveAssociate(it)
                        liveData.postValue(it)
                    }
                }

                override fun onFailure(throwable: Throwable, statusCode: Int, errorCode: String) {
                    onError(throwable, errorCode)
                }
            })
        }
        return liveData
    }

    fun updateEmail(newEmail: String): LiveData<String> {
        val liveData = MutableLiveData<String>()
        val callback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                response.body()?.let { newAssoc ->
                    val oldAssoc =
                        repository.getFromCache(Associate::class.java) as? Associate ?: newAssoc
                    oldAssoc.email = newAssoc.email
                    oldAssoc.isTemporaryEmail = newAssoc.isTemporaryEmail
                    repository.set(oldAssoc)
                    // Observers receive just the email string, not the associate.
                    liveData.postValue(oldAssoc.email)
                }
            }

            override fun onFailure(throwable: Throwable, statusCode: Int, errorCode: String) {
                // Passes R.string.patch_error to onError as the message resource for this failure.
                onError(throwable, errorCode, R.string.patch_error)
            }
        }
        // The request body carries only the email key.
        val body: HashMap<String, Any> = hashMapOf(Pair("email", newEmail))
        repository.updateUser(body, callback)
        return liveData
    }


    fun updateAssociate(map: HashMap<String, Any>): LiveData<Associate> {
        val liveData = MutableLiveData<Associate>()
        val callback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                response.body()?.let {
                    // The coroutine is not awaited, so postValue below runs before the database
                    // read and save finish, on the same object they modify.
                    viewModelScope.launch(Dispatchers.IO) {
                        // Keep the identity fields of the locally stored associate
                        Associate.selectFromDB()?.let { oldAssoc ->
                            it.id = oldAssoc.id
                            it.isCandidate = oldAssoc.isCandidate
                            it.firstName = oldAssoc.firstName
                            it.name = oldAssoc.name
                        }
                        // If no associate is stored, the response is saved as received, without
                        // the identity overrides.
                        repository.saveAssociateInDB(it)
                    }
                    liveData.postValue(it)
                }
            }

            override fun onFailure(throwable: Throwable, statusCode: Int, errorCode: String) {
                onError(throwable, errorCode)
            }
        }
        repository.updateUser(map, callback)
        return liveData
    }

    /**
     * Updates the database first, then the repository cache, both on the IO dispatcher.
     */
    fun saveAssociate(associate: Associate) {
        viewModelScope.launch(Dispatchers.IO) {
            associate.updateInDB()
            repository.set(associate)
        }
    }


    /**
     * Always returns 12 entries in this order: gender, first name, last name, email, three phones,
     * street number, street text, postal code, commune, complement. Missing values become empty
     * strings so each index keeps its meaning.
     */
    fun getParticularsList(accountInformation: AccountInformation?, context: Context): List<String> {
        val result = ArrayList<String>()
        // getCacheAssociate uses runBlocking, so this call blocks the calling thread during the
        // database read.
        val associate = getCacheAssociate()
        with(result) {
            add(getGenderText(context, accountInformation))
            add(accountInformation?.firstName?.capitalizeFirstChar() ?: "")
            add(accountInformation?.lastName?.capitalizeFirstChar() ?: "")
            add(accountInformation?.emailAdress ?: "")
            add(associate?.phone1?.formatPhoneNumber() ?: "")
            add(associate?.phone2?.formatPhoneNumber() ?: "")
            add(associate?.phone3?.formatPhoneNumber() ?: "")
            addAddress(result, accountInformation?.fullAddress)
            add(accountInformation?.fullAddress?.codePostal ?: "")
            add(accountInformation?.fullAddress?.commune?.capitalizeFirstChar() ?: "")
            add(accountInformation?.fullAddress?.complementAdresse?.capitalizeFirstChar() ?: "")
        }
        return result
    }

    private fun addAddress(result: ArrayList<String>, fullAddress: FullAddress?) {
        var fullAddressText = ""
        // Street number and street text take two consecutive slots, even when fullAddress is null.
        result.add(fullAddress?.numVoie ?: "")
        fullAddress?.let {
            // Example: typeVoie "rue" with nomVoie null builds "rue ", which passes through
            // capitalizeFirstChar and then trim drops the trailing space; with both null the text
            // stays empty.
            if (it.typeVoie != null || it.nomVoie != null)
                fullAddressText =
                    "${it.typeVoie ?: ""} ${it.nomVoie ?: ""}".capitalizeFirstChar().trim()
        }
        result.add(fullAddressText)
    }

    /**
     * Any civility other than 1, including a null account or a null civility, selects
     * gender_woman.
     */
    private fun getGenderText(context: Context, accountInformation: AccountInformation?): String {
        // Civility 1 stands for male
        return  context.getString(
            if (accountInformation?.civility == 1) R.string.gender_man else R.string.gender_woman
        )
    }

    fun updateAvailabilityDate(dateSelected: String): LiveData<Associate> {
        val map = HashMap<String, Any>()
        // dateSelected is parsed with Associate.dateFormatter, set to 12:00:00.000 of that day,
        // and sent as epoch milliseconds in string form; input the formatter cannot parse makes
        // parseDateTime throw.
        map[AVAILABILITY_DATE_KEY] =
            Associate.dateFormatter.parseDateTime(dateSelected)
                .withTime(12,0,0,0).millis.toString()
        // Going through updateAssociate means the response keeps the stored associate's id,
        // candidate flag and names before being saved.
        return updateAssociate(map)
    }

}
