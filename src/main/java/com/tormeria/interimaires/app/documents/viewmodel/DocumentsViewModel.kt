/*
 * Builds the documents menu and reports whether dematerialisation is switched on. initMenuItems
 * assembles a fixed list, inserts JUSTIFICATIVES when the configuration enables it, and posts the
 * result to the inherited menuItems LiveData. checkDematerialisationActivated hands back a fresh
 * LiveData right away. A coroutine in viewModelScope then fills it from the preferences
 * repository, or sends the failure to sendError with a message resource chosen from the exception.
 */
package com.tormeria.interimaires.app.documents.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.AbstractMenuItemViewModel
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.isDematerialisationActivated
import kotlinx.coroutines.launch

class DocumentsViewModel(private val cfnPreferencesRepository: CfnPreferencesRepository) : AbstractMenuItemViewModel() {
    companion object {
        const val TAG = "DocumentsViewModel"
    }
    override fun initMenuItems() {
        val menuItems = mutableListOf<MenuItem>()
        val baseMenuItems = arrayOf(MenuItem.CONTRACTS, MenuItem.RESUMES, MenuItem.ESAFE, MenuItem.DEMAT)
        menuItems.addAll(baseMenuItems)

        // justifications menu item, only if activated
        if (ConfigurationManager().getConfiguration().isPJActivated) {
            // RESUMES sits at index 1, so inserting at index 2 gives CONTRACTS, RESUMES,
            // JUSTIFICATIVES, ESAFE, DEMAT.
            menuItems.add(menuItems.indexOf(baseMenuItems[1]) + 1, MenuItem.JUSTIFICATIVES)
        }
        this.menuItems.postValue(menuItems)
    }

    /**
     * Each call creates a new LiveData and a new request. When the request fails, the returned
     * LiveData never receives a value.
     */
    fun checkDematerialisationActivated(): MutableLiveData<Boolean> {
        val cfnPreferencesLiveData = MutableLiveData<Boolean>()
        viewModelScope.launch {
            val cfnPreferencesResult = cfnPreferencesRepository.getCfnPreferences(true)
            if (cfnPreferencesResult.isSuccess) {
                cfnPreferencesLiveData.postValue(cfnPreferencesResult.getOrThrow().isDematerialisationActivated())
            } else {
                sendError(cfnPreferencesResult.exceptionOrNull()!!,
                    ErrorUtils.getErrorResourceId(cfnPreferencesResult.exceptionOrNull()!! as Exception))
            }
        }
        return cfnPreferencesLiveData

    }
}
