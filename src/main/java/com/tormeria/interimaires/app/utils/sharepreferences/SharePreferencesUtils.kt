/*
 * Wraps the app's default shared preferences in typed put and get helpers keyed by the constants
 * below, and keeps the auth token apart in an encrypted preferences file. The runtime type of the
 * value or default picks the preference method, so a key must be read with the same type it was
 * written with. savedOffer keeps one offer, deserialized from JSON, in memory. clearOnLogout
 * removes user-specific keys and resets that cache first. The token methods build the encrypted
 * store again from the given context on each call.
 */
package com.tormeria.interimaires.app.utils.sharepreferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.obranor.pushnotification.Wrapper

object SharePreferencesUtils {
    /**
     * Bound to App.getContext() the first time this object is used, so App.getContext() must already be set
     * by then.
     */
    private val sharePreferences =
        PreferenceManager.getDefaultSharedPreferences(App.getContext())

    const val PROPERTY_REG_ID = "KEY_PROPERTY_REG_ID"
    const val PROPERTY_APP_VERSION = "KEY_PROPERTY_APP_VERSION"
    private const val AUTH_TOKEN_KEY = "KEY_AUTH_TOKEN_KEY"
    const val PROPERTY_REG_NEEDED = "KEY_PROPERTY_REG_NEEDED"
    const val CONSECUTIVE_OPENINGS = "KEY_CONSECUTIVE_OPENINGS"
    const val LAST_TIME_APPLICATION_WAS_OPENED = "KEY_LAST_TIME_APPLICATION_WAS_OPENED"
    const val REVIEW_DIALOG_LAST_TRY = "KEY_REVIEW_DIALOG_LAST_TRY"
    const val HAS_MEDALS_KEY = "KEY_HAS_MEDALS_KEY"
    const val IS_MOVING_CERTIFICATE_CARD_COLAPSED = "KEY_IS_MOVING_CERTIFICATE_CARD_COLAPSED"
    const val LAST_OFFER_SEARCH_KEY = "KEY_LAST_OFFER_SEARCH_KEY"
    const val IGNORE_OFFER_DATE_KEY = "KEY_IGNORE_OFFER_DATE_KEY"
    const val LAST_TIME_VALID_MAIL_DIALOG_SHOWN_KEY = "KEY_LAST_TIME_VALID_MAIL_DIALOG_SHOWN_KEY"
    const val READ_OFFERS_KEY = "KEY_READ_OFFERS_KEY"
    const val SHOWN_MESSAGES = "KEY_SHOWN_MESSAGES"
    const val LAST_IGNORED_VERSION_UPDATE = "KEY_LAST_IGNORED_VERSION_UPDATE"
    const val LAST_IGNORED_OS_UPDATE = "KEY_LAST_IGNORED_OS_UPDATE"
    const val OFFER_ID_TO_REDIRECT = "KEY_OFFER_ID_TO_REDIRECT"
    const val OFFER_TO_REDIRECT = "KEY_OFFER_TO_REDIRECT"
    const val FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
    const val ONE_TRUST_NSP_CONSENT = "KEY_ONE_TRUST_NSP_CONSENT"
    const val LAST_APPLICATION_DATE_TO_AN_OFFER = "KEY_LAST_APPLICATION_DATE_TO_AN_OFFER"

    const val LAST_TIME_JUSTIFICATION_WAS_ADDED = "KEY_LAST_TIME_JUSTIFICATION_WAS_ADDED"
    const val LAST_TIME_JUSTIFICATION_NAME_ID_WAS_USED =
        "KEY_LAST_TIME_JUSTIFICATION_NAME_ID_WAS_USED"
    const val JUSTIFICATION_NAME_ID = "KEY_JUSTIFICATION_NAME_ID"
    /**
     * Format pattern, not a key: formatting it with 3 gives KEY_JUSTIFICATION_CARD_3_COLLAPSED, so
     * each card gets its own key.
     */
    const val JUSTIFICATION_CARD_COLLAPSED_FORMATTER = "KEY_JUSTIFICATION_CARD_%d_COLLAPSED"


    /**
     * Values of any other type, such as Float or a Set, are not written and raise no error; the
     * edit block applies asynchronously.
     */
    fun put(key: String, newValue: Any) {
        when (newValue) {
            is Boolean -> sharePreferences.edit { putBoolean(key, newValue) }
            is Int -> sharePreferences.edit { putInt(key, newValue) }
            is Long -> sharePreferences.edit { putLong(key, newValue) }
            is String -> sharePreferences.edit { putString(key, newValue) }
        }
    }

    /**
     * The default's runtime type chooses the getter, so get(key, -1L) reads a Long. A key stored
     * as another type makes the platform getter throw ClassCastException, and a default of an
     * unsupported type is returned without reading.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        return when (defaultValue) {
            is Boolean -> sharePreferences.getBoolean(key, defaultValue)
            is Int -> sharePreferences.getInt(key, defaultValue)
            is Long -> sharePreferences.getLong(key, defaultValue)
            is String -> sharePreferences.getString(key, defaultValue)
            else -> defaultValue
        } as T
    }

    /**
     * In-memory cache of the offer stored as JSON under OFFER_TO_REDIRECT; once it is non-null it
     * is returned without reading storage again.
     */
    var savedOffer: OfferDetails? = null
        get() {
            if (field == null) {
                val offerJson = sharePreferences.getString(OFFER_TO_REDIRECT, "")
                // When the key is absent the default matches, and the field stays null.
                if (offerJson != "")
                    field = Wrapper.gson.fromJson(offerJson, OfferDetails::class.java)
            }
            return field
        }
        set(newOfferToRedirect) {
            // commit writes synchronously, so the JSON is persisted before the cache changes; Gson
            // serializes a null offer as null, which reads back as null.
            sharePreferences.edit().putString(OFFER_TO_REDIRECT, Wrapper.gson.toJson(newOfferToRedirect)).commit()
            field = newOfferToRedirect
        }

    fun getStringSet(key: String, set: Set<String>): Set<String> {
        return sharePreferences.getStringSet(key, set) ?: set
    }

    fun putStringSet(key: String, set: Set<String>) {
        sharePreferences.edit { putStringSet(key, set) }
    }

    fun remove(key: String) {
        sharePreferences.edit { remove(key) }
    }

    fun clearOnLogout() {
        // Goes through the setter so the cached field is cleared too; otherwise the getter would
        // keep returning the old offer after its key is removed below.
        savedOffer = null
        sharePreferences.edit {
            remove(HAS_MEDALS_KEY)
            remove(IS_MOVING_CERTIFICATE_CARD_COLAPSED)
            remove(LAST_OFFER_SEARCH_KEY)
            remove(IGNORE_OFFER_DATE_KEY)
            remove(READ_OFFERS_KEY)
            remove(OFFER_ID_TO_REDIRECT)
            remove(OFFER_TO_REDIRECT)
            remove(SHOWN_MESSAGES)
        }
    }

    /**
     * Keys are encrypted with deterministic AES256-SIV so they can be looked up by name, and
     * values with AES256-GCM.
     */
    private fun initSecureStorage(context: Context): SharedPreferences {
        val mainKey =
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        return EncryptedSharedPreferences
            .create(
                context,
                "localSecureManpower",
                mainKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
    }

    /**
     * The token lives only in the encrypted store, so clearOnLogout leaves it in place; only
     * removeToken deletes it.
     */
    fun getToken(context: Context, defaultValue: String?): String? {
        val secureStorage = initSecureStorage(context)
        return secureStorage.getString(AUTH_TOKEN_KEY, defaultValue)
    }

    fun setToken(context: Context, newValue: String?) {
        val secureStorage = initSecureStorage(context)
        secureStorage.edit {
            putString(AUTH_TOKEN_KEY, newValue)
        }
    }

    fun removeToken(context: Context) {
        val secureStorage = initSecureStorage(context)
        secureStorage.edit {
            remove(AUTH_TOKEN_KEY)
        }
    }
}
