/*
 * Runs each CIS operation in a coroutine on the main dispatcher, and passes the handler's result
 * back to one stored listener. Each public entry point writes a debug log, sets the one-time
 * token, stores the caller's listener and then launches the matching CisHandler call. Results come
 * back through onCisSuccess or onCisFailed, which cast the payload to the type for that operation.
 * All operations share one job and one listener, so a newer call replaces the listener of an
 * earlier call that is still running.
 */
package com.welnolin.idcheckio.sdk.component

import android.content.Context
import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.gateway.model.response.DocumentResponse
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.model.response.TaskResponse
import com.welnolin.idcheckio.gateway.network.interceptor.TokenAuthInterceptor
import com.welnolin.idcheckio.gateway.repository.RepositoryManager
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.cis.CISEnum
import com.welnolin.idcheckio.sdk.interfaces.cis.CISInterface
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * (network) Connecte to and manage CIS API
 */
object CIS : CoroutineScope {

    private const val TAG: String = "CIS"

    /**
     * The getter reads the current job on each access, so coroutines launched after reinitJob
     * attach to the new job and not to a cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Set in init, so it is assigned before any launch reads coroutineContext.
     */
    private lateinit var job: Job

    /**
     * Only one listener is held; each entry point overwrites it, and cancelCurrentTask clears it.
     */
    private var callback: CISInterface? = null

    // injection
    private val repositoryManager: RepositoryManager = RepositoryManager()

    /**
     * Runs once, on first access to the object, so the repository is injected and a job exists
     * before any operation is launched.
     */
    init {
        Idcheckio.sdkAppComponent.inject(repositoryManager)
        reinitJob()
    }

    fun createFolder(token: String, realm: String, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "createFolder", EnumLogLevel.DEBUG)
        // The token is set before the coroutine is launched, so it is already in place when the
        // handler starts.
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch { CisHandler.createFolder(realm, repositoryManager, context) }
    }

    fun addAttachment(token: String, realm: String, folderUid: String, callback: CISInterface,
                      content: ByteArray, filename: String, context: Context, taskUid: String? = null) {
        LoggingService.writeLog(TAG, "addAttachment", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        // taskUid defaults to null and is passed through unchanged; onCisSuccess forwards it to
        // the listener only for ADD_ATTACHMENT.
        launch { CisHandler.addAttachment(realm, folderUid, content, filename, taskUid, repositoryManager, context) }
    }

    fun createDocument(token: String, realm: String, folderUid: String, documentRequest: DocumentRequest,
                       callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "createDocument", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch { CisHandler.createDocument(realm, folderUid, documentRequest, repositoryManager, context) }
    }

    fun checkDocument(token: String, realm: String, documentUid: String, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "checkDocument", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch { CisHandler.checkDocument(realm, documentUid, repositoryManager, context) }
    }

    fun getTask(token: String, realm: String, taskUid: String, waitTime: Int, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "getTask", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch { CisHandler.getTask(realm, taskUid, waitTime, repositoryManager, context) }
    }

    fun startEmrtd(token: String, realm: String, documentUid: String, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "startEmrtd", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        // Dispatchers.Main here matches the scope's own dispatcher, so it runs on the same thread
        // as the other operations.
        launch(Dispatchers.Main) { CisHandler.startEmrtd(realm, documentUid, repositoryManager, context) }
    }

    fun updateDocument(token: String, realm: String, documentUid: String, updateDocumentRequest: UpdateDocumentRequest, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "updateDocument", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch(Dispatchers.Main) { CisHandler.updateDocument(realm, documentUid, updateDocumentRequest, repositoryManager, context) }
    }

    fun startLiveness(token: String, realm: String, biometricConsent: Boolean, referenceDocumentUid: String,
                      folderUid: String?, callback: CISInterface, context: Context) {
        LoggingService.writeLog(TAG, "startLiveness", EnumLogLevel.DEBUG)
        TokenAuthInterceptor.updateOneTimeToken(token)
        CIS.callback = callback
        launch { CisHandler.startLiveness(realm, folderUid, biometricConsent, referenceDocumentUid, repositoryManager, context) }
    }

    /**
     * A cancelled Job cannot be reused, so a fresh one is needed for later launches to run.
     */
    private fun reinitJob() {
        job = Job()
    }

    /**
     * Safe casts turn a payload of the wrong type into null instead of throwing; for example, a
     * DocumentResponse passed with GET_TASK reaches the listener as null.
     */
    internal fun onCisSuccess(operationType: CISEnum, data: Any?, taskUid: String? = null) {
        when (operationType) {
            CISEnum.CREATE_FOLDER -> callback?.onCISSuccess(operationType, data as? GatewayResponse)
            CISEnum.CREATE_DOCUMENT -> callback?.onCISSuccess(operationType, data as? DocumentResponse)
            CISEnum.CHECK_DOCUMENT -> callback?.onCISSuccess(operationType, data as? GatewayResponse)
            CISEnum.GET_TASK -> callback?.onCISSuccess(operationType, data as? TaskResponse)
            CISEnum.START_LIVENESS -> callback?.onCISSuccess(operationType, data as? GatewayResponse)
            CISEnum.ADD_ATTACHMENT -> callback?.onCISSuccess(operationType, data as? GatewayResponse, taskUid)
            CISEnum.START_EMRTD -> callback?.onCISSuccess(operationType, data as? GatewayResponse)
            // The payload is ignored here; the listener always gets null for this operation.
            CISEnum.UPDATE_DOCUMENT -> callback?.onCISSuccess(operationType, null)
            else -> {}
        }
    }

    /**
     * data must be a non-null ErrorMsg for every listed operation, because the cast here is
     * unchecked. Any other operation type is ignored.
     */
    internal fun onCisFailed(operationType: CISEnum, data: Any?) {
        when (operationType) {
            CISEnum.CREATE_FOLDER,
            CISEnum.CREATE_DOCUMENT,
            CISEnum.CHECK_DOCUMENT,
            CISEnum.GET_TASK,
            CISEnum.START_LIVENESS,
            CISEnum.ADD_ATTACHMENT,
            CISEnum.START_EMRTD,
            CISEnum.UPDATE_DOCUMENT -> callback?.onCISFailed(operationType, data as ErrorMsg)
            else -> {}
        }
    }

    /**
     * Cancel running task.
     * @param userAborted - if user aborted activity
     *  + if true - destroy active coroutine job AND reinit job
     *  + if false - destroy only callback
     */
    fun cancelCurrentTask(userAborted: Boolean = false) {
        LoggingService.writeLog(TAG, "cancelCurrentTask : userAborted=$userAborted", EnumLogLevel.DEBUG)
        // Only a user abort cancels work; otherwise, running coroutines go on, and their results
        // are dropped once the listener is null.
        if(userAborted) {
            if(job.isActive) {
                LoggingService.writeLog(TAG, "userAborted = true -> cancel current (active) job ($job)", EnumLogLevel.WARN)
                // Cancelling the shared job cancels every coroutine launched from this scope, not
                // just the latest one.
                job.cancel()
                reinitJob()
            }
        }
        // Cleared in both cases, so any result that arrives later reaches no listener through the
        // null-safe calls.
        callback = null
    }
}
