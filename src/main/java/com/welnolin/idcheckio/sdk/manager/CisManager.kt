/*
 * Drives one online scenario around an SDK capture. It gets an access token when none is cached,
 * asks for biometric consent, creates a folder or polls a reference task, starts the capture, then
 * uploads the result and reports it. Control returns to prepareSdk after each asynchronous step
 * (login, consent dialog, folder creation, finished reference task), and prepareSdk picks the next
 * step from what cisContext and consent now hold. Network calls go to CIS with this object as
 * callback, and onCISSuccess routes each answer by operation type to the next call, to mCallback
 * or to onEnd, which hands the result to the interaction listener. activate must run first, since
 * captureParams and mCallback are set only there; sendResult, showNfcTutorial and onNfcEnd
 * continue the flow from outside.
 */
package com.welnolin.idcheckio.sdk.manager

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.welnolin.idcheckio.gateway.model.CisStatus
import com.welnolin.idcheckio.gateway.model.request.DeviceCapabilities
import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.EmrtdOptions
import com.welnolin.idcheckio.gateway.model.request.document.Image
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.gateway.model.response.DocumentResponse
import com.welnolin.idcheckio.gateway.model.response.EmrtdStatus
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.model.response.KeycloakTokenResponse
import com.welnolin.idcheckio.gateway.model.response.TaskResponse
import com.welnolin.idcheckio.gateway.model.response.TaskStatus
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.interceptor.TokenAuthInterceptor
import com.welnolin.idcheckio.gateway.repository.AuthRepository
import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CISContext
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.EnumParameters
import com.welnolin.idcheckio.sdk.bean.ICisListener
import com.welnolin.idcheckio.sdk.bean.IntegrityCheck
import com.welnolin.idcheckio.sdk.component.CIS
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.component.IdcheckioView
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.cis.CISEnum
import com.welnolin.idcheckio.sdk.interfaces.cis.CISInterface
import com.welnolin.idcheckio.sdk.interfaces.cis.CISType
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult
import com.welnolin.idcheckio.sdk.interfaces.result.ImageResult
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.view.Tutorial
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkViewModel
import com.welnolin.idcheckio.sdk.utils.DeviceUtils
import com.welnolin.idcheckio.sdk.utils.ImageUtils
import com.welnolin.idcheckio.sdk.utils.isNfcAvailable
import com.welnolin.idcheckio.sdk.utils.isNfcEnabled
import java.io.File
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Class managing calls to CIS SDK interface related to CIS API.
 *
 * @property context                Context
 * @property cisContext         Information about current ongoing CIS scenario
 * @property viewModel              Instance of [SdkViewModel]
 * @property interactionListener    Listener for SDK interaction
 * @property idCheckIoView          View presented to end user
 */
class CisManager(
    val context: Context,
    private var cisContext: CISContext,
    var viewModel: SdkViewModel?,
    private var idCheckIoView: IdcheckioView?
) : CISInterface, LifecycleObserver {

    /**
     * Filled by the init block at construction, so it is ready before any login is requested.
     */
    internal lateinit var authRepository: AuthRepository

    /**
     * Receives every ERROR and the final RESULT interaction. While it is null, those are not
     * delivered, but mCallback calls still happen.
     */
    private var interactionListener: IdcheckioInteractionInterface? = null
    /**
     * Set only in activate. Reading it earlier throws IllegalStateException, so every step that
     * reads it (prepareSdk, askConsent, sendResult, the uploads) depends on activate having run.
     */
    private var captureParams: CaptureParams by Delegates.notNull()
    /**
     * Stays false until the first ON_RESUME after activateNfc registers the observer. That event
     * only arms the flag; the next resume, on return from the NFC settings, is the one that checks
     * NFC.
     */
    private var isNfcWaitingForResume = false
    /**
     * Receives readiness, fatal errors and the eMRTD hand-offs; set in activate.
     */
    private var mCallback: ICisListener? = null
    /**
     * Token from the last successful login. It is read only as a fallback when
     * Idcheckio.accessToken is null, and reading it before onGetAccessTokenDone sets it throws
     * IllegalStateException.
     */
    private var token: String by Delegates.notNull()
    /**
     * Capture result stored by sendResult. eMRTD and NFC outcomes are appended to its
     * sessionInfos, and onEnd copies the scenario's uids into it before reporting it.
     */
    private var idCheckIoResult: IdcheckioResult? = null
    /**
     * Null means no choice yet, which makes prepareSdk show the consent dialog for SELFIE and for
     * LIVENESS without a pending reference task. Once set, the value goes with document requests
     * and with the liveness start.
     */
    private var consent: Boolean? = null

    companion object {
        /**
         * Passed as waitTime to each getTask poll of the reference task.
         */
        private const val CIS_DEFAULT_WAIT_TIME = 2000
        private const val TAG = "CisManager"
        /**
         * Passed as taskUid with the front-image upload, while SECOND_IDENTIFIER goes with the
         * back image, so the ADD_ATTACHMENT branch of onCISSuccess can tell the two answers apart.
         */
        private const val FIRST_IDENTIFIER = "c555f0ca-f696-4e0a-a0b7-fd3009d48db1"
        private const val SECOND_IDENTIFIER = "68fb9095-9cfe-4932-be7d-b8c3bc353309"
    }

    init {
        Idcheckio.sdkAppComponent.inject(this)
    }

    /**
     * Method used to start a capture from CIS scenario
     *
     * @param captureParams Capture parameters
     * @param listener      Listener for CIS activation
     */
    fun activate(captureParams: CaptureParams, listener: ICisListener) {
        LoggingService.writeLog(TAG, "activate()", EnumLogLevel.DEBUG)
        this.captureParams = captureParams
        // Consent starts from the value given in cisContext; if that value is null, the dialog
        // asks for it later.
        this.consent = cisContext.biometricConsent
        this.mCallback = listener
        // The spinner stays up through login, folder creation and liveness start. startSdk, onEnd,
        // stop or the licence-failure path hide it.
        showLoadingSpinner()

        // A cisType given in cisContext takes priority; only a missing one is taken from the
        // document type.
        if (cisContext.cisType == null) {
            cisContext.cisType = captureParams.documentType.cisType
        }

        // Login runs when either the cached token or the cached realm is missing; with both
        // present, the flow goes straight to prepareSdk.
        if (Idcheckio.accessToken == null || Idcheckio.realm == null) {
            checkAndGetToken()
        } else {
            prepareSdk()
        }
    }

    /**
     * Method setting [interactionListener]
     */
    fun setInteractionListener(listener: IdcheckioInteractionInterface) {
        interactionListener = listener
    }

    /**
     * Check the licence features and try to get an access token.
     */
    private fun checkAndGetToken() {
        // Without a complete licence, no request is made: the listener gets ACCESS_FORBIDDEN, the
        // spinner is hidden and mCallback reports a fatal error.
        if (checkLicenceFeature()) {
            // The login is awaited inside a coroutine on the main dispatcher, so its follow-up
            // (prepareSdk, the consent dialog, view model dispatches) runs on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                // checkLicenceFeature has just confirmed that both keys hold non-empty values, so
                // getValue finds them.
                val wrapper = authRepository.login(
                    Idcheckio.licenceFeatures!!.getValue("CLIENT_ID"),
                    Idcheckio.licenceFeatures!!.getValue("CLIENT_SECRET")
                )
                when (wrapper) {
                    is ResultWrapper.Success -> {
                        onGetAccessTokenDone(wrapper.value)
                    }
                    is ResultWrapper.NetworkError -> {
                        // A network failure has no code of its own, so it is mapped to the
                        // NO_CONNECTION code, which onGatewayApiError turns into
                        // NO_INTERNET_ACCESS.
                        onGatewayApiError(CisStatus.NO_CONNECTION.errorCode)
                    }
                    is ResultWrapper.GenericError -> {
                        // The gateway's code is passed through. Codes other than timeout, unknown
                        // host and no connection become ONLINE_ERROR carrying that code.
                        onGatewayApiError(wrapper.code)
                    }
                }
            }
        } else {
            interactionListener?.onIdcheckioInteraction(
                IdcheckioInteraction.ERROR,
                ErrorMsg(
                    IdcheckioError.ACCESS_FORBIDDEN, null,
                    context.resources.getString(R.string.idcheckio_sdk_error_access_forbidden)
                )
            )
            hideLoadingSpinner()
            mCallback?.onFatalError()
        }
    }

    /**
     * Check the licence features.
     *
     * @return True if the licence features are valid else false.
     */
    private fun checkLicenceFeature(): Boolean {
        val licenceFeatures = Idcheckio.licenceFeatures
        // All three keys must be present with non-empty values. For example, a licence whose
        // CLIENT_SECRET is empty yields false, and the scenario ends with ACCESS_FORBIDDEN.
        return licenceFeatures != null &&
                licenceFeatures["REALM"]?.isNotEmpty() == true &&
                licenceFeatures["CLIENT_ID"]?.isNotEmpty() == true &&
                licenceFeatures["CLIENT_SECRET"]?.isNotEmpty() == true
    }

    /**
     * Method called to init CIS scenario once SDK is ready
     */
    private fun prepareSdk() {
        // Each branch ends in one step: an error plus onFatalError, the consent dialog, a network
        // call whose success calls back here, or startSdk. The checks rerun on every call, so the
        // order of these tests decides what happens once a field has been filled.
        if (cisContext.cisType == null) {
            interactionListener?.onIdcheckioInteraction(
                IdcheckioInteraction.ERROR,
                ErrorMsg(
                    IdcheckioError.MISSING_CIS_TYPE, null,
                    context.resources.getString(R.string.idcheckio_sdk_error_missing_cis_type)
                )
            )
            mCallback?.onFatalError()
        } else if (captureParams.documentType == DocumentType.LIVENESS) {
            // Liveness needs an existing folder and reference document; unlike the other types, it
            // never creates a folder here.
            if (cisContext.folderUid.isNullOrBlank()) {
                interactionListener?.onIdcheckioInteraction(
                    IdcheckioInteraction.ERROR,
                    ErrorMsg(
                        IdcheckioError.MISSING_FOLDER_UID, null,
                        context.resources.getString(R.string.idcheckio_sdk_error_missing_folder_uid)
                    )
                )
                mCallback?.onFatalError()
            } else if (cisContext.referenceDocUid.isNullOrBlank()) {
                interactionListener?.onIdcheckioInteraction(
                    IdcheckioInteraction.ERROR,
                    ErrorMsg(
                        IdcheckioError.MISSING_REF_DOCUMENT_UID, null,
                        context.resources.getString(R.string.idcheckio_sdk_error_missing_doc_ref_uid)
                    )
                )
                mCallback?.onFatalError()
            } else if (cisContext.referenceTaskUid.isNullOrBlank()) {
                // With no pending reference task, liveness starts as soon as consent is known.
                if (consent == null) {
                    // Launch liveness consent
                    askConsent()
                } else {
                    // Launch liveness
                    startLiveness(consent!!)
                }
            } else {
                // getTask polls until the task leaves STARTED. On ENDED or
                // MANUAL_ANALYSIS_STARTED, the success branch clears referenceTaskUid and calls
                // prepareSdk, which then takes the branch above.
                getTask()
            }
        } else {
            // Only SELFIE asks for consent here; other types continue with consent possibly still
            // null, and that value is what createDocument sends. Example: SELFIE with no consent
            // and no folderUid shows the dialog. The positive button sets consent to true,
            // prepareSdk calls createFolder, CREATE_FOLDER success stores folderUid and calls
            // prepareSdk again, and startSdk now runs.
            if (captureParams.documentType == DocumentType.SELFIE && consent == null) {
                // Launch selfie consent
                askConsent()
            } else {
                if (cisContext.folderUid.isNullOrBlank()) {
                    // Create folder, the callback then calls prepareSdk() again
                    createFolder()
                } else {
                    // Launch capture
                    startSdk()
                }
            }
        }
    }

    /**
     * Method called to launch the SDK
     */
    private fun startSdk() {
        // Hides the spinner, then hands the capture parameters to mCallback.onCisReady; for
        // liveness these already carry the session token.
        hideLoadingSpinner()
        mCallback?.onCisReady(captureParams)
    }

    /**
     * Method called when CIS scenario is stopped prematurely
     */
    fun stop(userAborted: Boolean = false) {
        // Hides the spinner and cancels the CIS task in progress; neither the listener nor
        // mCallback is notified here.
        hideLoadingSpinner()
        CIS.cancelCurrentTask(userAborted)
    }

    /**
     * Methode to display an alert dialog asking user to choose the capture mode
     */
    @SuppressLint("InflateParams")
    private fun askConsent() {
        // Inflated with no parent because the view becomes the dialog's content; the lint warning
        // about that is suppressed above.
        val consentDialog = LayoutInflater.from(context)
            .inflate(R.layout.idcheckio_sdk_liveness_consent_layout, null)
        // Only the title differs by type; any other type keeps the layout's default title.
        when (captureParams.documentType) {
            DocumentType.SELFIE -> {
                consentDialog.findViewById<TextView>(R.id.liveness_consent_title).text =
                    context.resources
                        .getString(R.string.idcheckio_sdk_selfie_consent_title)
            }
            DocumentType.LIVENESS -> {
                consentDialog.findViewById<TextView>(R.id.liveness_consent_title).text =
                    context.resources
                        .getString(R.string.idcheckio_sdk_liveness_consent_title)
            }
            else -> {
            }
        }

        // The dialog cannot be dismissed, so the flow waits until a button is pressed. Either
        // choice stores consent and reruns prepareSdk, which then does not ask again.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setView(consentDialog)
            .setPositiveButton(
                R.string.idcheckio_sdk_liveness_consent_action_auto
            ) { _, _ ->
                consent = true
                prepareSdk()
            }.setNegativeButton(
                R.string.idcheckio_sdk_liveness_consent_action_manual
            ) { _, _ ->
                consent = false
                prepareSdk()
            }.show()
    }

    // region Network code and results management.

    /**
     * Request call to Gateway API to create a folder online
     */
    private fun createFolder() {
        // The cached token and realm take priority. Otherwise the login token and the licence
        // REALM are used, so a missing cached realm requires the licence features to be set.
        CIS.createFolder(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            callback = this,
            context = context
        )
    }

    /**
     * Request call to Gateway API to add attachments to a folder
     *
     * @param result    Result from SDK capture which needs to be online processed
     */
    private fun addAttachment(result: IdcheckioResult) {
        LoggingService.writeLog(TAG, "addAttachment()", EnumLogLevel.DEBUG)
        // One timestamp serves both uploads, so the pair shares a suffix: for a type printing as X
        // at time T, the names are X-1-T and X-2-T.
        val timestamp = System.currentTimeMillis()

        // With no front image, nothing is uploaded and the result is reported at once.
        if (result.images[0].source.isNullOrEmpty()) {
            onEnd()
            return
        }

        // The source is read as a local file path here, whereas createDocument also accepts URI
        // strings.
        val imageByteArray: ByteArray =
            ImageUtils.getByteArrayFromUri(
                context,
                Uri.fromFile(File(result.images[0].source))
            )!!
        var imageBackByteArray: ByteArray? = null

        // The front goes first, tagged with FIRST_IDENTIFIER; the ADD_ATTACHMENT branch places
        // each answer by its tag.
        CIS.addAttachment(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            folderUid = cisContext.folderUid!!,
            callback = this,
            content = imageByteArray,
            filename = captureParams.documentType.toString() + "-1-" + timestamp,
            context = context,
            taskUid = FIRST_IDENTIFIER
        )

        // The back is optional. With an empty back source only the front is uploaded, and its
        // answer ends the scenario.
        if (result.images.size > 1) {
            if (result.images[1].source.isNullOrEmpty()) {
                return
            }
            imageBackByteArray =
                ImageUtils.getByteArrayFromUri(
                    context,
                    Uri.fromFile(File(result.images[1].source))
                )
        }

        // Sent only when a back image was read; it is tagged with SECOND_IDENTIFIER.
        imageBackByteArray?.let {
            CIS.addAttachment(
                token = Idcheckio.accessToken ?: token,
                realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
                folderUid = cisContext.folderUid!!,
                callback = this,
                content = it,
                filename = captureParams.documentType.toString() + "-2-" + timestamp,
                context = context,
                taskUid = SECOND_IDENTIFIER
            )
        }
    }

    /**
     * Request call to Gateway API to create document online
     *
     * @param cisType   Online document type to be defined from [CISType]
     * @param result    Result from SDK capture which needs to be online processed
     */
    private fun createDocument(cisType: CISType, result: IdcheckioResult) {
        LoggingService.writeLog(TAG, "createDocument()", EnumLogLevel.DEBUG)
        // The spinner is shown again for the upload; onEnd hides it.
        showLoadingSpinner()

        // An empty front source skips the upload and reports the result as it is.
        val imageByteArray: ByteArray?
        if (result.images[0].source.isNullOrEmpty()) {
            onEnd()
            return
        } else {
            // A source starting with a slash is taken as a file path; anything else is parsed as a
            // URI string, for example a content URI.
            imageByteArray =
                if (result.images[0].source.startsWith(
                        "/"
                    )
                ) {
                    ImageUtils.getByteArrayFromUri(
                        context,
                        Uri.fromFile(File(result.images[0].source))
                    )!!
                } else {
                    ImageUtils.getByteArrayFromUri(
                        context,
                        Uri.parse(result.images[0].source)
                    )!!
                }
        }
        var imageBackByteArray: ByteArray? = null

        // A second image with an empty source stops the whole upload, front included, and the
        // result is reported at once.
        if (result.images.size > 1) {
            if (result.images[1].source.isNullOrEmpty()) {
                onEnd()
                return
            } else {
                imageBackByteArray =
                    if (result.images[1].source.startsWith(
                            "/"
                        )
                    ) {
                        ImageUtils.getByteArrayFromUri(
                            context,
                            Uri.fromFile(File(result.images[1].source))
                        )!!
                    } else {
                        ImageUtils.getByteArrayFromUri(
                            context,
                            Uri.parse(result.images[1].source)
                        )!!
                    }
            }
        }

        // Images are sent as Base64 without line breaks, the front tagged RECTO and the back
        // VERSO.
        val images = arrayListOf<Image>()
        imageByteArray?.let { safeImageByteArray ->
            images.add(
                Image(
                    Base64.encodeToString(safeImageByteArray, Base64.NO_WRAP),
                    Image.DocumentPartEnum.RECTO,
                    Image.TypeEnum.DL
                )
            )
        }
        imageBackByteArray?.let { safeImageBackByteArray ->
            images.add(
                Image(
                    Base64.encodeToString(safeImageBackByteArray, Base64.NO_WRAP),
                    Image.DocumentPartEnum.VERSO,
                    Image.TypeEnum.DL
                )
            )
        }

        // A missing or wrongly typed INTEGRITY_CHECK parameter falls back to that parameter's
        // default value.
        val integrityCheck = captureParams.getParameters(EnumParameters.INTEGRITY_CHECK) as? IntegrityCheck
            ?: EnumParameters.INTEGRITY_CHECK.defaultValue as IntegrityCheck
        val emrtdToRead = integrityCheck.readEmrtd
        val capabilities = DeviceCapabilities(
            DeviceUtils.getModelName(),
            Idcheckio.getSdkVersion(),
            DeviceUtils.getOsVersion(),
            emrtdToRead
        )

        var request = DocumentRequest(cisType, images, consent, capabilities)
        // NFC presence and on/off state are reported only when an eMRTD read is wanted; the
        // answer's emrtdStatus is then handled in the CREATE_DOCUMENT branch.
        if (emrtdToRead) {
            val isNfcAvailable = isNfcAvailable(context)
            val isNfcActivated = isNfcEnabled(context)
            request = request.copy(
                emrtdOptions = EmrtdOptions(isNfcActivated, isNfcAvailable)
            )
        }

        // The document is created in the current folder; the answer is handled by the
        // CREATE_DOCUMENT branch of onCISSuccess.
        imageByteArray?.let {
            CIS.createDocument(
                token = Idcheckio.accessToken ?: token,
                realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
                folderUid = cisContext.folderUid!!,
                documentRequest = request,
                callback = this,
                context = context
            )
        } ?: onEnd()
    }

    /**
     * Request call to Gateway API to check document and fetch results
     * of all online analysis made on current document.
     */
    private fun checkDocument() {
        LoggingService.writeLog(TAG, "checkDocument()", EnumLogLevel.DEBUG)
        // Needs documentUid, which CREATE_DOCUMENT success sets. Its answer stores the analysis
        // taskUid and ends the scenario.
        CIS.checkDocument(
            Idcheckio.accessToken ?: token,
            Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            cisContext.documentUid!!,
            this,
            context
        )
    }

    /**
     * Request call to Gateway API to start a liveness session online.
     *
     * @param biometricConsent Defines whether or not the selfie used during the
     * liveness process will be stored for a future comparison or not
     */
    private fun startLiveness(biometricConsent: Boolean) {
        LoggingService.writeLog(TAG, "startLiveness()", EnumLogLevel.DEBUG)
        // prepareSdk has checked that folderUid and referenceDocUid are non-blank before this
        // call; the answer supplies the token that the liveness capture uses.
        CIS.startLiveness(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            biometricConsent = biometricConsent,
            referenceDocumentUid = cisContext.referenceDocUid!!,
            folderUid = cisContext.folderUid,
            callback = this,
            context = context
        )
    }

    /**
     * Request call to Gateway API to start an Emrtd session online.
     */
    private fun startEmrtd() {
        LoggingService.writeLog(TAG, "startEmrtd()", EnumLogLevel.DEBUG)
        // Called from dispatchEmrtd while the tutorial shows; its answer passes the session token
        // on through mCallback.onStartEmrtd.
        CIS.startEmrtd(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            documentUid = cisContext.documentUid!!,
            callback = this,
            context = context
        )
    }

    /**
     * Request call to Gateway API to update document online.
     * @param nfcAuthorized Whether NFC reading is authorized.
     */
    private fun updateDocument(nfcAuthorized: Boolean) {
        LoggingService.writeLog(TAG, "updateDocument()", EnumLogLevel.DEBUG)
        // Called only with false, after the user returns from the NFC settings with NFC still off;
        // its success leads through onNfcEnd to checkDocument.
        CIS.updateDocument(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            documentUid = cisContext.documentUid!!,
            updateDocumentRequest = UpdateDocumentRequest(nfcAuthorized),
            callback = this,
            context = context
        )
    }

    /**
     * Request call to Gateway API to get task status which was previously called.
     */
    private fun getTask() {
        LoggingService.writeLog(TAG, "getTask()", EnumLogLevel.DEBUG)
        // Each STARTED answer calls this again, so polling repeats until the reference task
        // reaches another status.
        CIS.getTask(
            token = Idcheckio.accessToken ?: token,
            realm = Idcheckio.realm ?: Idcheckio.licenceFeatures!!.getValue("REALM"),
            taskUid = cisContext.referenceTaskUid!!,
            waitTime = CIS_DEFAULT_WAIT_TIME,
            callback = this,
            context = context
        )
    }
    // endregion

    // region Callback received from SDK :

    /**
     * Method managing CIS operation according to document type and calling right network method
     * from CISEnum.
     * Called by capture if CISMode is not manual or aborted by user.
     *
     * @param result Result from SDK capture
     */
    fun sendResult(result: IdcheckioResult) {
        // Stored first so that every later step, including eMRTD and NFC errors, adds to and
        // reports this same result.
        idCheckIoResult = result
        // Liveness uploads nothing here; the result is reported with the taskUid and documentUid
        // stored at START_LIVENESS.
        if (captureParams.documentType == DocumentType.LIVENESS) {
            onEnd()
        } else {
            // OTHER goes out as plain attachments; every other type becomes a document, using the
            // cisType that prepareSdk required to be non-null.
            if (cisContext.cisType == CISType.OTHER) {
                addAttachment(result)
            } else {
                createDocument(cisContext.cisType!!, result)
            }
        }
    }

    /**
     * Method called when auth request has been received from gateway API and updates token to be used
     * during future operations
     */
    private fun onGetAccessTokenDone(response: KeycloakTokenResponse) {
        // The interceptor gets the token for later requests, and the field keeps it as a fallback
        // for calls made while Idcheckio.accessToken is null.
        TokenAuthInterceptor.updateToken(response.accessToken)
        token = response.accessToken
        prepareSdk()
    }

    /**
     * Method called when an error has occured in one of network request or response
     *
     * @param errorCode Error code associated with occurred network error
     */
    private fun onGatewayApiError(errorCode: Int?) {
        // The three known connection codes map to errors with a localized message. Any other code,
        // including null, becomes ONLINE_ERROR carrying the raw code and no message.
        val error: ErrorMsg = when (errorCode) {
            CisStatus.TIMEOUT.errorCode ->
                ErrorMsg(
                    IdcheckioError.TIMEOUT, null,
                    context.resources.getString(R.string.idcheckio_sdk_error_timeout)
                )
            CisStatus.UNKNOWN_HOST.errorCode ->
                ErrorMsg(
                    IdcheckioError.UNKNOWN_HOST, null,
                    context.resources.getString(R.string.idcheckio_sdk_error_unknown_host)
                )
            CisStatus.NO_CONNECTION.errorCode ->
                ErrorMsg(
                    IdcheckioError.NO_INTERNET_ACCESS, null,
                    context.resources.getString(R.string.idcheckio_sdk_error_no_internet_access)
                )
            else ->
                ErrorMsg(IdcheckioError.ONLINE_ERROR, errorCode, null)
        }
        // Reported as an UNKNOWN operation because the failure came from login rather than from a
        // CIS call; onCISFailed only forwards it.
        onCISFailed(CISEnum.UNKNOWN, error)
    }

    /**
     * Callback for CIS API which is called when a network operation operation has succeeded.
     *
     * @param operationType Type of CIS operation which was called
     * @param data          Network reply
     */
    override fun onCISSuccess(operationType: CISEnum, data: Any?, taskUid: String?) {
        LoggingService.writeLog(TAG, "onCISSuccess($operationType)", EnumLogLevel.DEBUG)
        when (operationType) {
            CISEnum.CREATE_DOCUMENT -> {
                // An answer that is not a DocumentResponse is ignored, and the flow stops here.
                val response = data as? DocumentResponse
                response?.let {
                    // Kept in cisContext for checkDocument, startEmrtd, updateDocument and the
                    // final result.
                    cisContext.documentUid = it.documentUid
                    LoggingService.writeLog(TAG, "documentUid: ${it.documentUid}", EnumLogLevel.DEBUG)
                    when (it.emrtdStatus) {
                        // The chip can be read, so the SDK session is closed and mCallback takes
                        // over the eMRTD step. The document check waits for onNfcEnd or the
                        // UPDATE_DOCUMENT answer.
                        EmrtdStatus.AVAILABLE -> {
                            closeSdkApi()
                            mCallback?.onDocumentCreatedForEmrtd()
                            return
                        }

                        // NFC reading is not possible on this device
                        EmrtdStatus.UNAVAILABLE,
                        EmrtdStatus.DEVICE_BLACKLISTED -> {
                            (idCheckIoResult?.sessionInfos as ArrayList<ErrorMsg>).add(
                                ErrorMsg(
                                    IdcheckioError.NFC_NOT_AVAILABLE, null,
                                    context.resources.getString(R.string.idcheckio_sdk_error_nfc_not_available)
                                )
                            )
                            // The reason is recorded in sessionInfos, and the document is then
                            // checked without an eMRTD read.
                            checkDocument()
                            return
                        }

                        // Same handling, with a NO_CHIP_ON_DOCUMENT entry.
                        EmrtdStatus.NO_CHIP_ON_DOCUMENT -> {
                            (idCheckIoResult?.sessionInfos as ArrayList<ErrorMsg>).add(
                                ErrorMsg(
                                    IdcheckioError.NO_CHIP_ON_DOCUMENT, null,
                                    context.resources.getString(R.string.idcheckio_sdk_error_no_chip_on_document)
                                )
                            )
                            checkDocument()
                            return
                        }
                        else -> {
                            // Case do nothing
                        }
                    }
                    // Any other status, or none, goes straight to the check.
                    checkDocument()
                }
            }

            CISEnum.ADD_ATTACHMENT -> {
                val response = data as? GatewayResponse
                response?.let {
                    // Places each answer so the lists end with the front first and the back
                    // second. Example: the back answer arrives first with the list empty and goes
                    // to index 0; the front answer then also goes to index 0, shifting the back to
                    // 1. If the front arrives first, it gets index 0 and the back later gets 1.
                    val index = if (taskUid == SECOND_IDENTIFIER && cisContext.attachmentTaskUids.size == 0
                        || taskUid == FIRST_IDENTIFIER
                    ) {
                        0
                    } else if (taskUid == SECOND_IDENTIFIER) {
                        1
                    } else {
                        0
                    }
                    it.taskUid?.let { uid ->
                        cisContext.attachmentTaskUids.add(index, uid)
                    }
                    it.documentUid?.let { uid ->
                        cisContext.attachmentDocumentUids.add(index, uid)
                    }
                }

                // Counts images with a non-empty source and ends once that many task uids are
                // stored: two images end on the second answer, one image on the first.
                val documentSize = idCheckIoResult?.images?.mapNotNull { image ->
                    if (image.source.isNotEmpty()) {
                        image
                    } else {
                        null
                    }
                }?.size ?: 0
                if (documentSize == cisContext.attachmentTaskUids.size) {
                    onEnd()
                }
            }

            // NFC was refused. onNfcEnd(null) adds no entry, since onResume already recorded
            // NFC_NOT_ACTIVATED, and then checks the document.
            CISEnum.UPDATE_DOCUMENT -> onNfcEnd(null)

            CISEnum.CHECK_DOCUMENT -> {
                val response = data as? GatewayResponse
                // The analysis taskUid is what the final result reports; an answer of another type
                // leaves it null.
                cisContext.taskUid = response?.taskUid
                onEnd()
            }

            CISEnum.CREATE_FOLDER -> {
                val response = data as? GatewayResponse
                // Back in prepareSdk, a stored folderUid lets the capture start.
                cisContext.folderUid = response?.folderUid
                prepareSdk()
            }

            CISEnum.GET_TASK -> {
                val response = data as? TaskResponse
                // STARTED polls again. ENDED and MANUAL_ANALYSIS_STARTED clear the pending task
                // and rerun prepareSdk, which now goes to consent or liveness start. FAILED only
                // reports INVALID_REF_TASK_STATUS, and nothing further is started.
                when (response?.status) {
                    TaskStatus.STARTED -> getTask()
                    TaskStatus.ENDED,
                    TaskStatus.MANUAL_ANALYSIS_STARTED -> {
                        cisContext.referenceTaskUid = null
                        prepareSdk()
                    }
                    TaskStatus.FAILED ->
                        interactionListener?.onIdcheckioInteraction(
                            IdcheckioInteraction.ERROR,
                            ErrorMsg(
                                IdcheckioError.INVALID_REF_TASK_STATUS, null,
                                context.resources.getString(R.string.idcheckio_sdk_error_invalid_ref_task_status)
                            )
                        )
                    else -> {
                    }
                }
            }

            CISEnum.START_LIVENESS -> {
                val response = data as? GatewayResponse
                cisContext.taskUid = response?.taskUid
                cisContext.documentUid = response?.documentUid
                // The liveness capture gets its session token through extraParameters; documentUid
                // and taskUid are kept for the final result.
                captureParams.extraParameters[EnumExtraParameters.TOKEN] = response?.token!!
                startSdk()
            }

            CISEnum.START_EMRTD -> {
                val response = data as? GatewayResponse
                response?.let { gatewayResponse ->
                    gatewayResponse.token?.let {
                        // A missing token leaves extraParameters unchanged; mCallback is told to
                        // start in either case.
                        captureParams.extraParameters[EnumExtraParameters.TOKEN] = it
                    }
                }
                mCallback?.onStartEmrtd(captureParams)
            }

            else -> {
            }
        }
    }

    /**
     * Callback for CIS API which is called when a network operation operation has failed.
     *
     * @param operationType Type of CIS operation which was called
     * @param error         Error from CIS API or the network of which we want information
     */
    override fun onCISFailed(operationType: CISEnum, error: ErrorMsg?) {
        // Forwards the error as an ERROR interaction; no retry, spinner change or fatal callback
        // happens here.
        interactionListener?.onIdcheckioInteraction(IdcheckioInteraction.ERROR, error)
    }

    /**
     * Method to be called at the end of the emrtd session
     *
     * @param emrtdError errors didn't allowed NFC reading
     */
    fun onNfcEnd(emrtdError: ErrorMsg?) {
        // Called from outside when the eMRTD read ends. A given error is appended to the result's
        // session infos before the document is checked.
        emrtdError?.let {
            (idCheckIoResult?.sessionInfos as ArrayList<ErrorMsg>).add(it)
        }
        checkDocument()
    }
    // endregion

    /**
     * Method to display Nfc tutorial screen
     */
    fun showNfcTutorial() {
        hideLoadingSpinner()
        // With NFC already on, the eMRTD tutorial is shown and the session started; otherwise the
        // user is first guided to the NFC settings.
        if (isNfcEnabled(context)) {
            dispatchEmrtd()
        } else {
            dispatchActivateNfc()
        }
    }

    /**
     * Methode to display the loading spinner
     */
    private fun showLoadingSpinner() {
        // Both spinner methods do nothing while viewModel is null.
        viewModel?.dispatch(SdkAction.ShowLoadingView(true))
    }

    /**
     * Methode to hide the loading spinner
     */
    private fun hideLoadingSpinner() {
        viewModel?.dispatch(SdkAction.HideLoadingView)
    }

    /**
     * Method used to close session with Idcheckio API when it is closed.
     */
    private fun closeSdkApi() {
        // Idcheckio.stop runs on a background thread pool, while the message handler is stopped at
        // once on the calling thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute { Idcheckio.stop() }
        Idcheckio.msgHandler.stop()
    }
    /**
     * Method called when SDK ends its capture.
     * Triggers the callback method onIdcheckioInteraction in [interactionListener].
     */
    private fun onEnd() {
        // Hides any spinner still shown by activate or createDocument.
        hideLoadingSpinner()
        // Add the folderUid, the taskUids, the attachment taskUids and the documentUid in the result
        idCheckIoResult?.folderUid = cisContext.folderUid
        idCheckIoResult?.documentUid = cisContext.documentUid
        idCheckIoResult?.taskUid = cisContext.taskUid
        // Attachment lists are copied only when at least one upload answer was stored; otherwise
        // those fields of the result are left untouched.
        if (cisContext.attachmentTaskUids.isNotEmpty()) {
            idCheckIoResult?.attachmentTaskUids = cisContext.attachmentTaskUids
            idCheckIoResult?.attachmentDocumentUids = cisContext.attachmentDocumentUids
        }
        // Trigger the callback onIdcheckioInteraction.
        interactionListener?.onIdcheckioInteraction(IdcheckioInteraction.RESULT, idCheckIoResult)
    }

    // region EMRTD

    /**
     * Method allowing to start a EMRTD capture.
     */
    private fun dispatchActivateNfc() {
        // Two screens in a row: the permission screen's Next button shows the settings screen,
        // whose button opens the system NFC settings through activateNfc.
        viewModel?.dispatch(
            SdkAction.ShowEmrtdTutorial(
                Tutorial.NfcPermission,
                object : Command {
                    override fun execute() {
                        viewModel?.dispatch(
                            SdkAction.ShowEmrtdTutorial(
                                Tutorial.NfcSettings,
                                object : Command {
                                    override fun execute() {
                                        activateNfc()
                                    }
                                },
                                R.string.idcheckio_sdk_tutorial_nfc_permission_button
                            )
                        )
                    }
                },
                R.string.idcheckio_sdk_common_next
            )
        )
    }

    /**
     * Dispatch EMRTD action to ViewModel
     */
    private fun dispatchEmrtd() {
        // The tutorial and startEmrtd happen together; the session starts without waiting for the
        // start button, which only notifies mCallback.
        viewModel?.dispatch(
            SdkAction.ShowEmrtdTutorial(
                Tutorial.Emrtd,
                object : Command {
                    override fun execute() {
                        mCallback?.onStartButtonClick()
                    }
                },
                R.string.idcheckio_sdk_tutorial_start
            )
        )
        startEmrtd()
    }

    /**
     * Method to ask the user activating the NFC.
     */
    internal fun activateNfc() {
        // The observer is registered before leaving, so returning from the settings screen
        // triggers onResume and its NFC check.
        idCheckIoView?.lifecycle?.addObserver(this)
        val i = Intent(Settings.ACTION_NFC_SETTINGS)
        ContextCompat.startActivity(context, i, null)
    }

    /**
     * Return to the SDK after the NFC activation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        /* The first resume event is received when the observer is registered */
        if (isNfcWaitingForResume && isNfcEnabled(context)) {
            // Back with NFC on: stop observing and continue with the eMRTD tutorial and session.
            isNfcWaitingForResume = false
            idCheckIoView?.lifecycle?.removeObserver(this)
            dispatchEmrtd()
        } else if (isNfcWaitingForResume) {
            // Back with NFC still off: the refusal is recorded, the server is told NFC is not
            // authorized, and the flow continues to the document check.
            isNfcWaitingForResume = false
            idCheckIoView?.lifecycle?.removeObserver(this)
            (idCheckIoResult?.sessionInfos as ArrayList<ErrorMsg>).add(ErrorMsg(IdcheckioError.NFC_NOT_ACTIVATED, null, null))
            updateDocument(false)
        } else {
            // The event delivered on registration only arms the flag, so the next resume is the
            // return from the settings screen.
            isNfcWaitingForResume = true
        }
    }
    // endregion
}
