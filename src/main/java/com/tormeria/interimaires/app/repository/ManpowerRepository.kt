/*
 * Acts as the shared entry point for candidate data: it sends requests through the Retrofit
 * ManpowerService, reads and writes Room tables through DatabaseManager, and keeps a small
 * in-memory cache. Every network method builds a Call and passes it to callService. callService
 * enqueues the call only when ConnectivityUtils reports a connection; otherwise it calls the
 * callback's onNetworkFailure. Most calls carry the authToken field, which the init block loads
 * from SharedPreferences, storeAuthToken and clearAuthToken keep in step with preferences, and
 * logUser replaces after a password login. Cache entries map an object, or a (type, list) pair, to
 * the time it was stored, and are dropped once a read finds them ten minutes old. Database work
 * runs as suspend functions, as unawaited GlobalScope coroutines on Dispatchers.IO, or inside
 * runBlocking, which holds the calling thread until the query finishes.
 */
package com.tormeria.interimaires.app.repository

import android.content.Context
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.ManpowerCallbackWithMessage
import com.tormeria.interimaires.app.bottomnavigation.model.NumberOfContracts
import com.tormeria.interimaires.app.configuration.DeviceIdManager
import com.tormeria.interimaires.app.core.interactor.registercandidate.OnRegisterCandidateListener
import com.tormeria.interimaires.app.core.repository.UserRepository
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.data.net.RestMapper
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService
import com.tormeria.interimaires.app.data.net.retrofit.model.ExperienceBody
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountCreationRequest
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountInformation
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.documents.model.Contract
import com.tormeria.interimaires.app.justificatives.model.DocumentBody
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.SendObjectBody
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.DailyActivityReport
import com.tormeria.interimaires.app.model.HomeData
import com.tormeria.interimaires.app.model.PropositionOfferResponse
import com.tormeria.interimaires.app.model.WeeklyActivityReport
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.CandidateUpdate
import com.tormeria.interimaires.app.profile.model.CommutingTimeDetail
import com.tormeria.interimaires.app.profile.model.ContractTypesToSend
import com.tormeria.interimaires.app.profile.model.DrivingLicensesDetail
import com.tormeria.interimaires.app.profile.model.KnowledgeDetailToSend
import com.tormeria.interimaires.app.profile.model.MonthSalary
import com.tormeria.interimaires.app.profile.model.ProfileInformation
import com.tormeria.interimaires.app.profile.model.ResumeInfo
import com.tormeria.interimaires.app.profile.model.StudyLevelDetail
import com.tormeria.interimaires.app.profile.model.TransportMeansToSend
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import com.tormeria.interimaires.app.remuneration.model.Advantages
import com.tormeria.interimaires.app.remuneration.model.AnnualSalary
import com.tormeria.interimaires.app.remuneration.model.Downpayment
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequestState
import com.tormeria.interimaires.app.remuneration.model.DownpaymentToSend
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.version.VersionUtils
import java.lang.reflect.Type
import java.sql.SQLException
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.Objects
import org.joda.time.DateTime
import org.joda.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Response

/**
 * The companion builds the single instance eagerly, so the GraphManager lookups and the token load
 * below run when the class is first initialised, not on the first getInstance call.
 */
class ManpowerRepository : UserRepository {

    private val TAG = ManpowerRepository::class.java.simpleName

    /**
     * These lookups run during construction, so GraphManager.applicationGraph must already be set
     * up before the class is first touched.
     */
    private val service: ManpowerService =
        GraphManager.applicationGraph.service()

    private val applicationContext: Context =
        GraphManager.applicationGraph.context()

    private val deviceIdManager: DeviceIdManager =
        GraphManager.applicationGraph.deviceIdManager()

    private val databaseManager: DatabaseManager =
        GraphManager.applicationGraph.databaseManager()

    /**
     * Each key is the cached value itself, or Pair(type, list) for lists. Each value is the time
     * in milliseconds when it was stored, and the reads below compare it against a ten-minute
     * limit.
     */
    private var cacheMap: MutableMap<Any, Long> = mutableMapOf()

    companion object {

        // Passed as the platform argument to getAccountInformation, getAdvantages and
        // checkEmailAvailability.
        const val ANDROID_PLATFORM = 2

        private val instance: ManpowerRepository = ManpowerRepository()

        fun getInstance(): ManpowerRepository {
            return instance
        }
    }

    /**
     * Declared above the init block, so this null initialiser runs first and the token loaded by
     * init survives. Moving it below init would wipe it. Network methods read this field directly
     * and never go through getAuthToken.
     */
    private var authToken: String? = null

    private var onRegisterCandidateListener: OnRegisterCandidateListener? = null

    init {
        val appContext = App.getContext()
        // The non-null assertion throws if App has no context yet. getAuthToken fills authToken
        // from SharedPreferences here, so calls made right after start-up already carry the saved
        // token.
        getAuthToken(appContext!!)
    }

    /**
     * The associate goes into the memory cache at once. The database write runs in an unawaited
     * coroutine, so it may not have finished when this method returns.
     */
    fun saveAssociateInDB(associate: Associate) {
        set(associate)
        GlobalScope.launch(Dispatchers.IO) {
            with(databaseManager.database.associateRoomDao()) {
                // Clearing before the insert keeps the table to a single row, which is the only
                // case selectAssociateFromDB turns into an Associate.
                clearTable()
                insertAssociate(associate.toAssociateRoom())
            }
        }
    }

    /**
     * Gives null for an empty table, for more than one row, or when the DAO throws any exception.
     * Only a single stored row is mapped back.
     */
    suspend fun selectAssociateFromDB(): Associate? {
        return try {
            val associateRoomList = databaseManager.database.associateRoomDao().getAll()
            if (associateRoomList.size == 1) {
                associateRoomList[0].toAssociate()
            } else if (associateRoomList.size > 1) {
                ManpoLog.warn(TAG, "selectAssociateFromDB Error - Too many associates: $associateRoomList")
                // The extra rows are wiped in the background and null is returned straight away,
                // so the next read sees an empty table rather than the ambiguous set.
                GlobalScope.launch(Dispatchers.IO) {
                    databaseManager.database.associateRoomDao().clearTable()
                }
                null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches on the exact runtime class of each key, so an instance of a subclass is not found
     * when its parent type is asked for. An entry ten minutes old or more is removed on read and
     * reported as missing.
     */
    fun getFromCache(type: Type): Any? {
        return try {
            // Searching a copy lets the expired-entry removal below change cacheMap without
            // disturbing the iteration.
            val result = cacheMap.toMutableMap().toList().find { it.first.javaClass == type }
            if (result != null) {
                // The limit is 1000 * 10 * 60 = 600000 ms. An entry stored at time t is returned
                // at t + 599999 and removed at t + 600000.
                if (Calendar.getInstance().time.time - result.second < 1000 * 10 * 60) {
                    // Return the cached thing
                    result.first
                } else if (Calendar.getInstance().time.time - result.second >= 1000 * 10 * 60) {
                    // Its too old, dont return it, and remove it from cache
                    cacheMap.remove(result.first)
                    null
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: ConcurrentModificationException) {
            ManpoLog.error(TAG, "getFromCache ConcurrentModificationException Error", e)
            null
        } catch (e: Exception) {
            ManpoLog.error(TAG, "getFromCache Error", e)
            null
        }
    }

    /**
     * Keeps at most one entry per exact class: any current entry of the same class is removed
     * before the new one is stored with a fresh timestamp.
     */
    fun set(any: Any) {
        try {
            // If the old entry has expired, getFromCache has already removed it and returns null,
            // so the first branch simply inserts.
            val cached = getFromCache(any.javaClass)
            if (cached == null) {
                cacheMap[any] = Calendar.getInstance().time.time
            } else {
                // Removal uses the old object as the key, so it depends on that object's equals
                // and hashCode still matching what they were when it was stored.
                cacheMap.remove(cached)
                cacheMap[any] = Calendar.getInstance().time.time
            }
        } catch (e: ConcurrentModificationException) {
            ManpoLog.error(TAG, "setCache ConcurrentModificationException Error", e)
        } catch (e: Exception) {
            ManpoLog.error(TAG, "setCache Error", e)
        }
    }

    /**
     * Finds the first Pair key whose first element equals type and returns its list unchecked. An
     * expired pair is removed, and null is returned for it just as for a missing one.
     */
    fun getListFromCache(type: Type): List<Any>? {
        var list: List<Any>? = null
        try {
            val result = cacheMap.toMutableMap().toList()
                .find { it.first is Pair<*, *> && (it.first as Pair<*, *>).first == type }
            if (result != null) {
                if (Calendar.getInstance().time.time - result.second < 1000 * 10 * 60) {
                    // Return the cached thing
                    list = (result.first as Pair<*, *>).second as List<Any>
                } else if (Calendar.getInstance().time.time - result.second >= 1000 * 10 * 60) {
                    // Its too old, dont return it, and remove it from cache
                    cacheMap.remove(result.first)
                }
            }
        } catch (e: ConcurrentModificationException) {
            ManpoLog.error(TAG, "getListFromCache ConcurrentModificationException Error", e)
        } catch (e: Exception) {
            ManpoLog.error(TAG, "getListFromCache Error", e)
        }
        return list
    }

    /**
     * Pair equality compares both elements, so Pair(type, cachedList) finds the stored key because
     * cachedList is the list held inside it.
     */
    fun set(any: List<Any>, type: Class<*>) {
        try {
            val cachedList = getListFromCache(type)
            if (cachedList != null) {
                cacheMap.remove(Pair(type, cachedList))
            }
            // If the old list had expired, getListFromCache already dropped it. Either way, only
            // the new pair with the current time remains for this type.
            cacheMap[Pair(type, any)] = Calendar.getInstance().time.time
        } catch (e: ConcurrentModificationException) {
            ManpoLog.error(TAG, "setListToCache ConcurrentModificationException Error", e)
        } catch (e: Exception) {
            ManpoLog.error(TAG, "getListFromCache Error", e)
        }
    }

    /**
     * Blocks the calling thread until Associate.selectFromDB finishes on the IO dispatcher, then
     * caches the result when one is found.
     */
    fun reInit() {
        runBlocking(Dispatchers.IO) {
            val candidate = Associate.selectFromDB()
            if (candidate != null) {
                set(candidate)
            }
        }
    }

    /**
     * Writes preferences first and then the field, so later calls and a later restart both use the
     * new token.
     */
    fun storeAuthToken(context: Context, authToken: String) {
        SharePreferencesUtils.setToken(context, authToken)
        this.authToken = authToken
    }

    /**
     * Reloads from preferences only when the field is null or empty. A token that is already
     * present is returned without reading storage.
     */
    fun getAuthToken(context: Context): String? {
        if (authToken.isNullOrEmpty()) {
            authToken = SharePreferencesUtils.getToken(context, null)
        }
        return authToken
    }

    /**
     * Clears both copies. Calls that still need a token will then send null until a new one is
     * stored.
     */
    fun clearAuthToken(context: Context) {
        SharePreferencesUtils.removeToken(context)
        authToken = null
    }

    /**
     * Empties both single-object entries and list entries in one step.
     */
    fun clearCache() {
        cacheMap.clear()
    }

    fun getDeviceId(): String {
        return deviceIdManager.id(applicationContext)
    }

    /**
     * Like most methods below, this only wraps one service call. Success, failure and the offline
     * case all reach the caller through the callback.
     */
    fun addJob(jobCode: String, seniorityCode: String, callback: ManpowerCallback<Void>) {
        val call = service.addJob(authToken, ExperienceBody(jobCode, seniorityCode))
        callService(callback, call)
    }

    fun deleteJob(jobCode: String, callback: ManpowerCallback<Void>) {
        val call = service.deleteJob(authToken, jobCode)
        callService(callback, call)
    }

    fun sendResume(resumeInfo: ResumeInfo, callback: ManpowerCallback<Int>) {
        val call = service.uploadCvFile(authToken, resumeInfo)
        callService(callback, call)
    }

    /**
     * Sends the device id, the platform constant and the app version code along with the token.
     */
    fun getAccountInformation(callback: ManpowerCallback<AccountInformation>) {
        val id = deviceIdManager.id(applicationContext)
        val appContext = App.getContext()
        val versionNumber = VersionUtils.getVersionCode(appContext)
        callService(callback, service.getAccountInformation(authToken, id, ANDROID_PLATFORM, versionNumber))
    }

    fun updateAccountInformation(candidateUpdate: CandidateUpdate, callback: ManpowerCallback<AccountInformation>) {
        callService(callback, service.updateAccountInformation(authToken, candidateUpdate))
    }

    fun updateUser(content: HashMap<String, Any>, callback: ManpowerCallback<Associate>) {
        callService(callback, service.updateUser(authToken, content))
    }

    fun getAssociate(callback: ManpowerCallback<Associate>) {
        callService(callback, service.getAssociate(authToken))
    }

    /**
     * The callback is given to Retrofit's enqueue, so its methods run when the response arrives.
     * When offline, the call is never executed and only onNetworkFailure is called, synchronously
     * on the caller's thread.
     */
    private fun <T> callService(callback: ManpowerCallback<T>, call: Call<T>) {
        if (ConnectivityUtils.isConnectionEstablished) {
            // We execute the call
            call.enqueue(callback)
        } else {
            // We don't execute the call, only notifying the caller that the network is failing
            callback.onNetworkFailure()
        }
    }

    fun getAnnualSalaries(callback: ManpowerCallback<List<AnnualSalary>>) {
        callService(callback, service.getAnnualSalaries(authToken))
    }

    fun getMonthSalaries(callback: ManpowerCallback<List<MonthSalary>>) {
        callService(callback, service.getMonthSalaries(authToken))
    }

    fun deleteResume(resumeId: Int, callback: ManpowerCallback<Void>) {
        callService(callback, service.deleteResume(authToken, resumeId))
    }

    fun getContractsToSign(callback: ManpowerCallback<List<Contract>>) {
        callService(callback, service.getContractsToSign(authToken))
    }

    fun getContractsNumber(callback: ManpowerCallback<NumberOfContracts>) {
        callService(callback, service.getContractsNumber(authToken))
    }

    fun getAdvantages(callback: ManpowerCallback<Advantages>) {
        callService(callback, service.getAdvantages(authToken, ANDROID_PLATFORM))
    }

    fun getActivityReports(callback: ManpowerCallback<List<WeeklyActivityReport>>) {
        callService(callback, service.getActivityReports(authToken))
    }

    fun getMissions(callback: ManpowerCallback<List<Mission>>) {
        callService(callback, service.getMissions(authToken))
    }

    /**
     * Sends a one-entry map through the same updateUser endpoint, so only touAccepted is included
     * in the request.
     */
    fun updateTermsAcceptance(callback: ManpowerCallback<Associate>) {
        val content = HashMap<String, Any>()
        content["touAccepted"] = true
        callService(callback, service.updateUser(authToken, content))
    }

    /**
     * Sends only the email key through updateUser, in the same way as updateTermsAcceptance.
     */
    fun updateEmail(callback: ManpowerCallback<Associate>, email: String) {
        val content = HashMap<String, Any>()
        content["email"] = email
        callService(callback, service.updateUser(authToken, content))
    }

    /**
     * Replaces the whole daily-report table with the days extracted from the weekly reports. It
     * returns false only for SQLException; any other exception propagates to the caller.
     */
    suspend fun storeActivityReports(reports: List<WeeklyActivityReport>): Boolean {
        return try {
            // The clear runs before any insert. If an insert fails partway, the table keeps only
            // the rows written so far.
            databaseManager.database.dailyActivityReportRoomDao().clearTable()
            val dailyActivityReports = WeeklyActivityReport.extractDailyReports(reports)
            for (report in dailyActivityReports) {
                databaseManager.database.dailyActivityReportRoomDao()
                    .insertDailyActivityReport(report.toDailyActivityReportRoom())
            }
            true
        } catch (e: SQLException) {
            ManpoLog.warn(TAG, "storeActivityReports Error", e)
            false
        }
    }

    /**
     * Clears the mission table, then inserts each mission in list order. Any exception is logged
     * and turned into false.
     */
    suspend fun storeMissions(missions: List<Mission>): Boolean {
        return try {
            databaseManager.database.missionRoomDao().clearTable()
            for (mission in missions) {
                databaseManager.database.missionRoomDao().insertMission(mission.toMissionRoom())
            }
            true
        } catch (e: Exception) {
            ManpoLog.warn(TAG, "storeMissions Error", e)
            false
        }
    }

    fun getHomeData(callback: ManpowerCallback<HomeData>) {
        callService(callback, service.getHomeData(authToken))
    }

    fun getDownpayments(callback: ManpowerCallback<List<Downpayment>>) {
        callService(callback, service.getDownpayments(authToken))
    }

    /**
     * Reads the request status through the getAcomptesStatus service call.
     */
    fun getDownpaymentsRequests(callback: ManpowerCallback<DownpaymentRequestState>) {
        callService(callback, service.getAcomptesStatus(authToken))
    }

    fun deleteDownpaymentRequest(callback: ManpowerCallback<Void>, downPaymentId: Int) {
        callService(callback, service.deleteDownpayement(authToken, downPaymentId))
    }

    fun editDownpaymentRequest(
        callback: ManpowerCallback<Void>,
        downPaymentId: Int,
        downpayment: DownpaymentToSend
    ) {
        callService(callback, service.editDownpayement(authToken, downPaymentId, downpayment))
    }

    fun createDownpaymentRequest(callback: ManpowerCallback<Void>, downpayment: DownpaymentToSend) {
        callService(callback, service.addDownpayement(authToken, downpayment))
    }

    /**
     * Blocks the caller while reading on the IO dispatcher, then returns the first row the DAO
     * gives back from getDailyActivityReportDescending, or null when there are no rows.
     */
    @Throws(InterruptedException::class)
    fun fetchLastWeekActivityReport(): DailyActivityReport? {
        return runBlocking(Dispatchers.IO) {
            val dailyActivityReportRoomList =
                databaseManager.database.dailyActivityReportRoomDao().getDailyActivityReportDescending()
            if (dailyActivityReportRoomList.isEmpty()) {
                null
            } else {
                dailyActivityReportRoomList[0].toDailyActivityReport()
            }
        }
    }

    fun requestSendMail(callback: ManpowerCallback<Void>) {
        callService(callback, service.sendMail(authToken))
    }

    fun getReportsForPeriod(
        periodStart: DateTime,
        period: Period
    ): List<DailyActivityReport> {
        // Blocks the caller. The period ends just before periodStart plus period; for example, a
        // Monday start with Period.weeks(1) ends before the following Monday.
        return runBlocking(Dispatchers.IO) {
            // Rows are converted one by one and kept in the order the DAO returns them. No
            // matching rows gives an empty list, not null.
            val dailyActivityReportRoomList = databaseManager.database
                .dailyActivityReportRoomDao()
                .getDailyActivityReportFromDateToDate(periodStart, periodStart.plus(period).minusMillis(1))
            val dailyActivityReportList = mutableListOf<DailyActivityReport>()
            for (room in dailyActivityReportRoomList) {
                dailyActivityReportList.add(room.toDailyActivityReport())
            }
            dailyActivityReportList
        }
    }

    fun sendJobOfferResponse(propositionOfferResponse: PropositionOfferResponse, callback: ManpowerCallback<Void>) {
        callService(callback, service.sendJobOfferResponse(authToken, propositionOfferResponse))
    }

    fun declineJobOffer(offerId: String, callback: ManpowerCallback<Void>) {
        callService(callback, service.declineJobOffer(authToken, offerId))
    }

    /**
     * Logs in with the stored token rather than a password. It also sends the device id and
     * version code.
     */
    fun loginAsync(callback: ManpowerCallback<RestLogin>) {
        val appContext = App.getContext()
        val versionNumber = VersionUtils.getVersionCode(appContext)
        callService(callback, service.loginAsync(versionNumber, authToken, deviceIdManager.id(applicationContext)))
    }

    /**
     * Sends no token, since it is used before any account exists.
     */
    fun createAccount(request: RestAccountCreationRequest, callback: ManpowerCallback<RestAccountInformation>) {
        callService(callback, service.createAccount(request))
    }

    /**
     * Password login whose result goes to onRegisterCandidateListener rather than to a
     * caller-supplied callback. The listener in place when the response arrives is the one
     * notified.
     */
    override fun logUser(email: String?, password: String?, context: Context?) {
        val callback = object : ManpowerCallback<RestLogin> {
            override fun onSuccess(response: Response<RestLogin>) {
                // A successful response with an empty body does nothing, and the listener is not
                // notified in that case.
                response.body()?.let { restLogin ->
                    getInstance().storeAuthToken(context!!, Objects.requireNonNull(restLogin).authToken)
                    val associate = RestMapper().makeLegacyAssociate(restLogin)
                    // Saving the associate is not awaited, so the listener below may be told
                    // before the database row exists.
                    GlobalScope.launch(Dispatchers.IO) {
                        associate.registerInDB()
                    }
                    onRegisterCandidateListener?.onUserLogged(associate)
                }
            }

            // Every failure reported by the callback, whatever its status or error code, becomes a
            // single onLoginError.
            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onRegisterCandidateListener?.onLoginError()
            }
        }
        val appContext = App.getContext()
        val versionNumber = VersionUtils.getVersionCode(appContext)
        // Email and password may be null and are passed to loginWithPass unchanged. The device id
        // and version code go along with them, but not the stored token.
        callService(callback, service.loginWithPass(versionNumber, email, password, deviceIdManager.id(applicationContext)))
    }

    override fun setOnRegisterCandidateListener(listener: OnRegisterCandidateListener?) {
        onRegisterCandidateListener = listener
    }

    fun getRecommendations(callback: ManpowerCallback<List<Recommendation>>) {
        callService(callback, service.getRecommendations(authToken))
    }

    /**
     * Needs no token: it sends only the email, device id, platform constant and version code.
     */
    fun checkEmailValidity(callback: ManpowerCallback<Response<Any>>, email: String) {
        val id = deviceIdManager.id(applicationContext)
        val appContext = App.getContext()
        val versionNumber = VersionUtils.getVersionCode(appContext)
        callService(
            callback,
            service.checkEmailAvailability(
                email,
                id,
                ANDROID_PLATFORM,
                versionNumber
            )
        )
    }

    fun getProfileInformation(callback: ManpowerCallback<ProfileInformation>) {
        callService(callback, service.getProfileInfo(authToken))
    }

    fun setStudyLevel(callback: ManpowerCallback<Void>, studyLevel: StudyLevelDetail) {
        callService(callback, service.updateStudyLevel(authToken, studyLevel))
    }

    fun setCommutingTime(callback: ManpowerCallback<Void>, commutingTime: CommutingTimeDetail) {
        callService(callback, service.updateCommutingTime(authToken, commutingTime))
    }

    fun setKnowledgeList(callback: ManpowerCallback<Void>, knowledgeList: List<KnowledgeDetailToSend>) {
        callService(callback, service.updateKnowledgeList(authToken, knowledgeList))
    }

    fun setTransportMeansList(callback: ManpowerCallback<Void>, transportMeansList: TransportMeansToSend) {
        callService(callback, service.updateTransportMeansList(authToken, transportMeansList))
    }

    fun setDrivingLicenseList(callback: ManpowerCallback<Void>, drivingLicenses: List<DrivingLicensesDetail>) {
        callService(callback, service.updateDrivingLicenseList(authToken, drivingLicenses))
    }

    fun setContractTypesList(callback: ManpowerCallback<Void>, contractTypes: ContractTypesToSend) {
        callService(callback, service.updateContractTypesList(authToken, contractTypes))
    }

    fun deleteAccount(callback: ManpowerCallback<Void>) {
        callService(callback, service.deleteAccount(authToken))
    }

    /**
     * ManpowerCallbackWithMessage is accepted by callService, so it goes through the same
     * connectivity check and enqueue path as ManpowerCallback.
     */
    fun getPJList(callback: ManpowerCallbackWithMessage<List<Justification>>) {
        callService(callback, service.getPJList(authToken))
    }

    fun sendDocument(callback: ManpowerCallbackWithMessage<Void>, sendBody: SendObjectBody) {
        callService(callback, service.sendDocument(authToken, sendBody))
    }

    fun updateDocument(callback: ManpowerCallbackWithMessage<Void>, sendBody: SendObjectBody) {
        callService(callback, service.updateDocument(authToken, sendBody))
    }

    /**
     * Asks for the document that belongs to a single justification id.
     */
    fun getPJDocument(callback: ManpowerCallbackWithMessage<DocumentBody>, justificationId: Long) {
        callService(
            callback, service.getPJDocument(authToken, justificationId)
        )
    }

    fun deleteDocument(callback: ManpowerCallbackWithMessage<Void>, justificationId: Long) {
        callService(callback, service.deleteDocument(authToken, justificationId))
    }
}
