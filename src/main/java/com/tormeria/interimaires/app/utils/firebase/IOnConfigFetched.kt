/*
 * Callback that hands a fetched ConfigurationData to an implementer so it can update its content.
 */
package com.tormeria.interimaires.app.utils.firebase

import com.tormeria.interimaires.app.model.ConfigurationData

interface IOnConfigFetched {
    fun updateContentWithFirebaseFetchedValues(configurationData: ConfigurationData)
}
