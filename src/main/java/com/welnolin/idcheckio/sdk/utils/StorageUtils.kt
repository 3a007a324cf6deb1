/*
 * Stores string settings in one private SharedPreferences file, including a licence entry whose
 * blank value marks it as cleared.
 */
package com.welnolin.idcheckio.sdk.utils

import android.content.Context

object StorageUtils {
    private val PREFS_NAME = "IdcheckioSdk"
    private val LICENCE_KEY = "mssStore"

    val PHONE_INSTALLATION_UID = "PHONE_INSTALLATION_UID"


    fun setStringParameter(currentActivity: Context,
                           parameterName: String,
                           parameterValue: String) {
        val slotSharedPrefs = currentActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val slotEditor = slotSharedPrefs.edit()
        slotEditor.putString(parameterName, parameterValue)
        // commit writes synchronously; its success result is not checked.
        slotEditor.commit()
    }

    fun clearLocalLicense(context: Context) {
        // The key is kept with an empty value rather than removed, which checkLocalInstanceExists
        // reads as absent.
        setStringParameter(context, LICENCE_KEY, "")
    }

    /**
     * Null, empty or whitespace-only stored values all count as no licence.
     */
    fun checkLocalInstanceExists(context: Context) = !getStringParameter(context, LICENCE_KEY, "").isNullOrBlank()

    fun getStringParameter(currentActivity: Context,
                           parameterName: String,
                           parameterDefault: String): String? {
        val sharedPreferences = currentActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getString(parameterName, parameterDefault)
    }
}
