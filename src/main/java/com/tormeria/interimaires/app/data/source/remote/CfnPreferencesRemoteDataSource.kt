package com.tormeria.interimaires.app.data.source.remote

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource
import com.tormeria.interimaires.app.model.CfnPreferences
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * Reads and saves CFN preferences through DocumentsService, using the auth token from
 * ManpowerRepository for each request.
 */
class CfnPreferencesRemoteDataSource(private val documentsService: DocumentsService) : CfnPreferencesDataSource {

    private val TAG = CfnPreferencesRemoteDataSource::class.java.simpleName

    private val manpowerRepository = ManpowerRepository.getInstance()

    /**
     * Filled at construction by blocking the constructing thread until the first fetch finishes; a
     * failed fetch is stored as a failure Result rather than thrown.
     */
    private val observableCfnPreferences: MutableStateFlow<Result<CfnPreferences>> =
        MutableStateFlow(runBlocking {
            getCfnPreferences()
        })

    override fun getCfnPreferencesStream(): Flow<CfnPreferences> {
        return flow<CfnPreferences> {  }
    }

    override suspend fun refreshCfnPreferences() {
        // Replaces the held value with a new fetch result, so a failed refresh overwrites any
        // earlier success.
        observableCfnPreferences.value = getCfnPreferences()
    }

    override suspend fun getCfnPreferences(): Result<CfnPreferences> {
        val context = App.getContext()
        // A null token skips the request and ends as a "Missing auth token" failure.
        val account = manpowerRepository.getAuthToken(context)
        return try {
            if (account != null) {
                val session = documentsService.getCfnPreferences(account)
                // A non-2xx response becomes an HttpException; on success a null body makes the !!
                // throw, and the catch below turns that into a failure too.
                if (!session.isSuccessful) throw HttpException(session)
                else return Result.success(session.body()!!)
            } else throw Exception("Missing auth token")
        } catch (e: Exception) {
            // Every Exception raised above is logged and returned as Result.failure, so this
            // method reports errors through its Result instead of throwing them.
            ManpoLog.warn(TAG, "getCfnPreferences Error", e)
            Result.failure(e)
        }
    }

    override suspend fun saveCfnPreferences(cfnPreferences: CfnPreferences) {
        val body = HashMap<String, Any>()
        // The request body maps the payslip flag to "activateCFN" and the work-contract flag to
        // "activateContratDemat".
        body["activateCFN"] = cfnPreferences.isDematBulletinDePaie
        body["activateContratDemat"] = cfnPreferences.isDematContratDeTravail
        val context = App.getContext()
        val account = manpowerRepository.getAuthToken(context)
        // Errors are logged, then thrown to the caller.
        try {
            if (account != null) {
                // The preferences are sent as the body map, with the auth token passed as the
                // account.
                val session = documentsService.updateCfnPreferences(account, body)
                if (!session.isSuccessful) throw HttpException(session)
                // A missing body is treated as an error
                session.body()!!
            } else throw Exception("Missing auth token")
        } catch (e: Exception) {
            ManpoLog.warn(TAG, "saveCfnPreferences Error", e)
            throw e
        }
    }

    override suspend fun deleteCfnPreferences() {
    }
}
