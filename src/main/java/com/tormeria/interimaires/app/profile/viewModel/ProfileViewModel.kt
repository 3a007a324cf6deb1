/*
 * Backs the profile screen by building its menu, loading the profile information from the cache or
 * the network, and sending each edited profile section through the repository. Every method makes
 * a fresh LiveData, passes it to a callback and returns it at once, so a caller observes the
 * result of that one call only and gets its value later.
 */
package com.tormeria.interimaires.app.profile.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractMenuItemViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.profile.model.CommutingTime
import com.tormeria.interimaires.app.profile.model.CommutingTimeDetail
import com.tormeria.interimaires.app.profile.model.ContractTypesToSend
import com.tormeria.interimaires.app.profile.model.DrivingLicensesDetail
import com.tormeria.interimaires.app.profile.model.KnowledgeDetailToSend
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.profile.model.ProfileInformation
import com.tormeria.interimaires.app.profile.model.StudyLevel
import com.tormeria.interimaires.app.profile.model.StudyLevelDetail
import com.tormeria.interimaires.app.profile.model.TransportMeansDetail
import com.tormeria.interimaires.app.profile.model.TransportMeansToSend
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils

import retrofit2.Response

class ProfileViewModel : AbstractMenuItemViewModel() {
    /**
     * Read from the application dependency graph when the view model is created.
     */
    private val configurationManager: ConfigurationManager = GraphManager.applicationGraph.configurationManager()

    override fun initMenuItems() {
        val menuItems = mutableListOf(
            MenuItem.INFORMATION,
            MenuItem.REMUNERATION,
            MenuItem.CET,
            MenuItem.ADVANTAGES
        )

        // MY_PATH is added last, and only when the configuration enables it and the stored
        // preference flag is true. The flag counts as false if it was never stored.
        if (configurationManager
                .getConfiguration()
                .isMyPathActivated()
            && SharePreferencesUtils.get(
                "KEY_HAS_MEDALS_KEY",
                false
            )
        ) {
            menuItems.add(MenuItem.MY_PATH)
        }

        // postValue lets this run off the main thread, and observers get the list asynchronously.
        this.menuItems.postValue(menuItems)
    }

    fun getProfileInformation(isCacheFirst: Boolean = false): LiveData<ProfileInformation> {
        val profileInformation = MutableLiveData<ProfileInformation>()
        // The cache is read on every call, but it is used only when isCacheFirst is true and the
        // cached entry is a ProfileInformation. With isCacheFirst false, the network is called
        // even when a profile is cached.
        val profileFromCache = repository.getFromCache(ProfileInformation::class.java)
        if (profileFromCache as? ProfileInformation != null && isCacheFirst) {
            profileInformation.postValue(profileFromCache)
        } else {
            repository.getProfileInformation(object : ManpowerCallback<ProfileInformation> {
                override fun onSuccess(response: Response<ProfileInformation>) {
                    val profile = response.body()
                    if(profile != null) {
                        // Storing the fetched profile means that a later cache-first call returns
                        // it without a network request.
                        repository.set(profile)
                        profileInformation.postValue(profile)
                    } else {
                        // An empty body goes to sendError, and a failed call goes to onError with
                        // its error code. In both cases profileInformation never receives a value.
                        sendError(Throwable())
                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    onError(t, errorCode)
                }
            })
        }

        return profileInformation
    }

    fun setStudyLevel(level: StudyLevel): LiveData<Boolean> {
        val isStudyLevelSet = MutableLiveData<Boolean>()

        // The result reaches isStudyLevelSet only through this callback, and this method just
        // returns the LiveData.
        val callback: ManpowerCallback<Void> = createDefaultCompletableCallback(isStudyLevelSet)

        repository.setStudyLevel(
            callback,
            StudyLevelDetail.getStudyLevelDetailFromEnum(level)
        )

        return isStudyLevelSet
    }

    fun setCommutingTime(commutingTime: CommutingTime): LiveData<Boolean> {
        val isCommutingTimeSet = MutableLiveData<Boolean>()

        val callback: ManpowerCallback<Void> = createDefaultCompletableCallback(isCommutingTimeSet)

        repository.setCommutingTime(
            callback,
            CommutingTimeDetail.getCommutingTimeDetailFromEnum(commutingTime)
        )

        return isCommutingTimeSet
    }

    fun setKnowledgeList(knowledgeList: List<KnowledgeDetailToSend>): LiveData<Boolean> {
        val isKnowledgeListSet = MutableLiveData<Boolean>()

        val callback: ManpowerCallback<Void> = createDefaultCompletableCallback(isKnowledgeListSet)

        // The list is sent as given, with no conversion or filtering here.
        repository.setKnowledgeList(callback, knowledgeList)

        return isKnowledgeListSet
    }

    fun setTransportMeansList(
        transportMeansList: List<TransportMeansDetail>,
        transportMeansAccepted: Boolean
    ): LiveData<Boolean> {
        val isTransportMeansListSet = MutableLiveData<Boolean>()

        val callback: ManpowerCallback<Void> =
            createDefaultCompletableCallback(isTransportMeansListSet)

        repository.setTransportMeansList(
            callback,
            TransportMeansToSend(
                transportMeansList,
                transportMeansAccepted
            )
        )

        return isTransportMeansListSet
    }

    fun setDrivingLicenseList(drivingLicenses: List<DrivingLicensesDetail>): LiveData<Boolean> {
        val isDrivingLicensesSet = MutableLiveData<Boolean>()

        val callback: ManpowerCallback<Void> = createDefaultCompletableCallback(isDrivingLicensesSet)

        // As with the other setters, observers of the returned LiveData see the outcome only once
        // the callback runs.
        repository.setDrivingLicenseList(callback, drivingLicenses)

        return isDrivingLicensesSet
    }

    fun setContractTypesList(contractTypes: ContractTypesToSend): LiveData<Boolean> {
        val isContractTypesSet = MutableLiveData<Boolean>()

        val callback: ManpowerCallback<Void> = createDefaultCompletableCallback(isContractTypesSet)

        // The contract types arrive already wrapped in their send model and are passed through
        // unchanged.
        repository.setContractTypesList(callback, contractTypes)

        return isContractTypesSet
    }

}
