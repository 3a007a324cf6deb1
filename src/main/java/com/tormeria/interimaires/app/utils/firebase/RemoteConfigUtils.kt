/*
 * Reads Firebase Remote Config parameters and turns them into the app's Configuration, Versions
 * and TechnicalMessage model objects. The singleton's init block sets a one-hour minimum fetch
 * interval and registers XML defaults the first time the object is touched. A caller registers one
 * listener, then calls fetchConfig from an activity. When fetchAndActivate completes,
 * onFetchComplete builds a ConfigurationData from whatever values are then active and hands it to
 * that listener. getLocalConfigurationData reads the active values at any moment without fetching,
 * and JSON-array parameters such as the news feeds and technical messages are converted item by
 * item with Gson.
 */
package com.tormeria.interimaires.app.utils.firebase

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.model.Configuration
import com.tormeria.interimaires.app.model.ConfigurationData
import com.tormeria.interimaires.app.model.NewsFeed
import com.tormeria.interimaires.app.model.TechnicalMessage
import com.tormeria.interimaires.app.model.Versions
import com.tormeria.interimaires.app.utils.logs.ManpoLog

/**
 * Kotlin object, so there is a single instance and a single listener slot shared by every caller.
 */
object RemoteConfigUtils {

    //Identifiant de la classe
    private val TAG: String = RemoteConfigUtils::class.java.simpleName

    //Clés des règles de Firebase remote config
    private const val CHANGE_PASSWORD_URL = "changePasswordURL"
    /**
     * Each constant is a Remote Config parameter key. Changing a value here reads a different
     * parameter, and a key absent from the fetched template falls back to the XML defaults
     * registered in init.
     */
    private const val WEBSERVICES_URL = "webservicesURL"
    private const val PUSH_REMOTE_URL = "pushRemoteUrl"
    private const val PUSH_ID = "pushId"
    private const val PUSH_USERNAME = "pushUserName"
    private const val CGU_URL = "CGUUrl"
    private const val CGU_URL_DEMAT = "CGUUrlDemat"
    private const val CHRONOTIME_URI = "chronoTimeUri"
    private const val CANDIDATE_NEWS_FEED = "candidateNewsFeed"
    private const val GUEST_NEWS_FEED = "guestNewsFeed"
    private const val CURRENT_VERSION = "currentVersion"
    private const val MINIMAL_VERSION = "minimalVersion"
    private const val CURRENT_VERSION_OS = "currentVersionOS"
    private const val MINIMAL_VERSION_OS= "minimalVersionOS"
    private const val TECHNICAL_MESSAGES = "technicalMessages"
    private const val IS_MY_PATH_ACTIVATED = "isMyPathActivated"
    private const val IS_PJ_ACTIVATED = "isPJActivated"
    private const val IS_PJ_VISUALIZATION_ACTIVATED = "isPJVisualizationActivated"
    private const val ONE_TRUST_APPLICATION_ID = "OneTrustApplicationID"
    private const val ONE_TRUST_JS_URL = "OneTrustJSURL"
    private const val COOKIES_URL = "CookiesURL"
    private const val MANPOWER_URL = "manpowerURL"
    private const val TWITTER_URL = "twitterURL"
    private const val LINKEDIN_URL = "linkedinURL"
    private const val FACEBOOK_URL = "facebookURL"
    private const val INSTAGRAM_URL = "instagramURL"
    private const val YOUTUBE_URL = "youtubeURL"
    private const val IS_RATING_ACTIVATED = "notation"
    private const val ATTESTATION_COVID_TITLE = "attestation_covid_title"
    private const val ATTESTATION_COVID_ACTIVATED = "attestationCovidActivated"
    private const val ATTESTATION_COVID_DATE_VALIDITE = "attestationCovidDateValidite"
    private const val TEXT_CEO_COVID = "text_CEO_covid"
    private const val JE_SOUSSIGNE = "je_soussigne"
    private const val DECRET_ATTESTATION_COVID = "decret_attestation_covid"
    private const val TRACKING_ID = "trackingId"

    //Variables de temps
    private const val DEBUG_INTERVAL: Long = 1
    /**
     * Seconds, so one hour. A fetchAndActivate issued within this interval of the last successful
     * fetch is answered from the cached values instead of the network.
     */
    private const val RELEASE_INTERVAL: Long = 3600

    //Listener appelé une fois le fetch terminé
    private var mOnConfigFetchedListener: IOnConfigFetched? = null

    //Bloc init (static) : on execute a l'init de l'objet
    init {
        //la periode de reactualisation des données a 1h
        val configSettings = remoteConfigSettings {
            // Only the release interval is applied here, whatever the build type.
            minimumFetchIntervalInSeconds = RELEASE_INTERVAL
        }
        // The object is initialised on first access to any of its members, so these settings and
        // defaults are requested before fetchConfig or getLocalConfigurationData runs its own
        // body.
        Firebase.remoteConfig.setConfigSettingsAsync(configSettings)
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun setOnConfigFetchedListener(listener : IOnConfigFetched?){
        mOnConfigFetchedListener = listener
    }

    //Affiche le message de debug quand on a valide le fetch
    fun fetchConfig(activity: Activity) {
        val remoteConfig = Firebase.remoteConfig
        // The listener is bound to the activity's lifecycle, so it is removed when the activity
        // stops, and onFetchComplete is then skipped for a fetch still running.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task -> onFetchComplete(task) }
    }

    private fun onFetchComplete(task: Task<*>) {
        if (task.isSuccessful) {
            // fetchAndActivate yields true when newly fetched values were activated, and false
            // when the active values were already current.
            val updated = task.result as Boolean
            ManpoLog.debug(TAG, "Firebase Remote Config - FETCH SUCCEEDED : Use remote variables. Config params updated: $updated")
        } else {
            ManpoLog.debug(TAG, "Firebase Remote Config - FETCH SUCCEEDED : Use remote variables.")
        }
        // Reached on success and on failure alike. After a failed fetch the data is built from
        // previously activated values or from the defaults.
        mOnConfigFetchedListener?.updateContentWithFirebaseFetchedValues(configurationData)
    }

    //construit les données de configuration a partir des données firebase
    private val configurationData: ConfigurationData
        get() {

            // A computed property, rebuilt from the live Remote Config values on every read and
            // never cached.
            val mFirebaseRemoteConfig = Firebase.remoteConfig
            val configuration = constructConfigObject(mFirebaseRemoteConfig)
            val versions = constructVersionsObject(mFirebaseRemoteConfig)
            val rules = mFirebaseRemoteConfig
                .get(TECHNICAL_MESSAGES)
                .asString()

            // A malformed JSON value makes parseString throw, and so does a value that parses to
            // something other than an array or null. Either exception leaves this getter and
            // onFetchComplete before the listener is called.
            val parseRules = JsonParser.parseString(rules)
            val technicalMessageList = getMutableListFromJson(parseRules, TechnicalMessage::class.java)

            val data = ConfigurationData(
                configuration = configuration,
                appVersions = versions,
                technicalMessages = technicalMessageList
            )

            return data
        }

    /**
     * Performs no fetch and returns whatever values are currently active, which is the defaults
     * until a fetch has been activated.
     */
    fun getLocalConfigurationData() : Configuration {
        val mFirebaseRemoteConfig = Firebase.remoteConfig
        return constructConfigObject(mFirebaseRemoteConfig)
    }

    //construit l'objet configuration a partir des données firebase
    private fun constructConfigObject(mFirebaseRemoteConfig: FirebaseRemoteConfig) : Configuration {

        // The two news-feed parameters are read as raw JSON text here and parsed further down.
        val candidateNewsFeedConf = mFirebaseRemoteConfig
            .get(CANDIDATE_NEWS_FEED)
            .asString()

        val cguURL = mFirebaseRemoteConfig
            .get(CGU_URL)
            .asString();

        val cguURLDemat = mFirebaseRemoteConfig
            .get(CGU_URL_DEMAT)
            .asString();

        val chronoTimeURI = mFirebaseRemoteConfig
            .get(CHRONOTIME_URI)
            .asString();

        val changePassword = mFirebaseRemoteConfig
            .get(CHANGE_PASSWORD_URL)
            .asString();

        val cookies = mFirebaseRemoteConfig
            .get(COOKIES_URL)
            .asString();

        val guestNewsFeedConf = mFirebaseRemoteConfig
            .get(GUEST_NEWS_FEED)
            .asString();

        // The feature flags are read as booleans directly from their Remote Config values.
        val isMyPathActivated = mFirebaseRemoteConfig
            .get(IS_MY_PATH_ACTIVATED)
            .asBoolean();

        val isPJActivated = mFirebaseRemoteConfig
            .get(IS_PJ_ACTIVATED)
            .asBoolean();

        val isPJVisualizationActivated = mFirebaseRemoteConfig
            .get(IS_PJ_VISUALIZATION_ACTIVATED)
            .asBoolean();

        val oneTrustAppId = mFirebaseRemoteConfig
            .get(ONE_TRUST_APPLICATION_ID)
            .asString();

        val oneTrustJSURL = mFirebaseRemoteConfig
            .get(ONE_TRUST_JS_URL)
            .asString();

        val pushId = mFirebaseRemoteConfig
            .get(PUSH_ID)
            .asString();

        // The value stored under the push user name key is passed on as the second push
        // identifier.
        val pushId2 = mFirebaseRemoteConfig
            .get(PUSH_USERNAME)
            .asString();

        val pushUrl = mFirebaseRemoteConfig
            .get(PUSH_REMOTE_URL)
            .asString();

        val trackingId = mFirebaseRemoteConfig
            .get(TRACKING_ID)
            .asString();

        val webserviceUrl = mFirebaseRemoteConfig
            .get(WEBSERVICES_URL)
            .asString();

        val manpowerUrl = mFirebaseRemoteConfig
            .get(MANPOWER_URL)
            .asString();

        val twitterUrl = mFirebaseRemoteConfig
            .get(TWITTER_URL)
            .asString();

        val linkedinUrl = mFirebaseRemoteConfig
            .get(LINKEDIN_URL)
            .asString();

        val facebookUrl = mFirebaseRemoteConfig
            .get(FACEBOOK_URL)
            .asString();

        val instagramUrl = mFirebaseRemoteConfig
            .get(INSTAGRAM_URL)
            .asString()

        val youtubeUrl = mFirebaseRemoteConfig
            .get(YOUTUBE_URL)
            .asString()

        val isRatingActivated = mFirebaseRemoteConfig
            .get(IS_RATING_ACTIVATED)
            .asBoolean();

        //Process feed from remote config
        val candidateNewsfeed = getMutableListFromJson(JsonParser.parseString(candidateNewsFeedConf), NewsFeed::class.java)
        // Parsed the same way as the technical messages, so a feed value that is not a JSON array
        // or null throws here and aborts the whole Configuration build.
        val guestNewsfeed = getMutableListFromJson(JsonParser.parseString(guestNewsFeedConf), NewsFeed::class.java)

        //Attestation Covid data
        val attestationCovidTitle = mFirebaseRemoteConfig
            .get(ATTESTATION_COVID_TITLE)
            .asString();

        val attestationCovidActivated = mFirebaseRemoteConfig
            .get(ATTESTATION_COVID_ACTIVATED)
            .asBoolean();

        val dateAttestationCovidStr = mFirebaseRemoteConfig
            .get(ATTESTATION_COVID_DATE_VALIDITE)
            .asString();

        val decretAttestationCovidStr = mFirebaseRemoteConfig
            .get(DECRET_ATTESTATION_COVID)
            .asString();

        val jeSoussigneStr = mFirebaseRemoteConfig
            .get(JE_SOUSSIGNE)
            .asString();

        val attestationCovidText = mFirebaseRemoteConfig
            .get(TEXT_CEO_COVID)
            .asString();

        // Arguments are positional, so their order must match the Configuration constructor
        // parameter by parameter. Swapping two String or Boolean values still compiles but stores
        // them in the wrong fields.
        return Configuration(
            webserviceUrl,
            pushUrl, pushId, pushId2, trackingId,
            changePassword, cguURL, cguURLDemat, chronoTimeURI,
            candidateNewsfeed, guestNewsfeed, isMyPathActivated,
            attestationCovidActivated, dateAttestationCovidStr,
            attestationCovidText, jeSoussigneStr, decretAttestationCovidStr,
            attestationCovidTitle, isPJActivated, isPJVisualizationActivated,
            oneTrustAppId, oneTrustJSURL, cookies,
            manpowerUrl, twitterUrl, linkedinUrl,
            facebookUrl, instagramUrl, youtubeUrl,
            isRatingActivated
        )
    }

    //construit l'objet versions a partir des données firebase
    private fun constructVersionsObject(mFirebaseRemoteConfig : FirebaseRemoteConfig) : Versions {

        val currentVersionString = mFirebaseRemoteConfig
            .get(CURRENT_VERSION)
            .asString();

        val minimumVersionString = mFirebaseRemoteConfig
            .get(MINIMAL_VERSION)
            .asString();

        // The version code defaults to 0. For example, "412" parses to 412, while "4.1.2" throws
        // NumberFormatException, which is logged and leaves the value at 0.
        var currentVersionInt = 0
        // An empty value skips parsing entirely, so it stays 0 without any error being logged.
        if (currentVersionString.isNotEmpty()) {
            try {
                currentVersionInt = currentVersionString.toInt();
            } catch (ex: NumberFormatException) {
                ManpoLog.error(TAG, "constructVersionsObject NumberFormatException Error", ex)
            }
        }

        // The same rule applies to the minimal version, and a parsing failure in one value does
        // not affect the other.
        var minimalVersionInt = 0
        if (minimumVersionString.isNotEmpty()) {
            try {
                minimalVersionInt = minimumVersionString.toInt();
            } catch (ex: NumberFormatException) {
                ManpoLog.error(TAG, "constructVersionsObject NumberFormatException Error",ex)
            }
        }

        // The OS version values are passed through as raw strings, without any numeric parsing.
        val currentOSVersionString = mFirebaseRemoteConfig
            .get(CURRENT_VERSION_OS)
            .asString();

        val minimalOSVersionString = mFirebaseRemoteConfig
            .get(MINIMAL_VERSION_OS)
            .asString();

        return Versions(
            currentVersionInt,
            currentOSVersionString,
            minimalVersionInt,
            minimalOSVersionString
        )
    }


    //retourne une liste d'objets du type donné a partir d'un tableau json (vide si json null)
    private fun <T> getMutableListFromJson(jsonElem: JsonElement, clazz: Class<T>): MutableList<T> {
        // A fresh ArrayList is returned on every call, so callers may modify it without touching
        // other results.
        val returnedList = ArrayList<T>()

        // A JSON null gives an empty list. For an object or a primitive, asJsonArray throws
        // IllegalStateException instead.
        val arr = if (jsonElem.isJsonNull) {
            JsonArray()
        } else {
            jsonElem.asJsonArray
        }

        for (item in arr) {
            // Each element is deserialized on its own into clazz with a new Gson instance, and
            // elements are appended in array order.
            val returnedItem = Gson().fromJson(item, clazz)
            returnedList.add(returnedItem)
        }
        return returnedList
    }
}
