package com.welnolin.idcheckio.sdk.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.welnolin.android.etrace.RemoteTrace
import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CISContext
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.ConfirmationType
import com.welnolin.idcheckio.sdk.bean.DataRequirement
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.EnumParameters
import com.welnolin.idcheckio.sdk.bean.Extraction
import com.welnolin.idcheckio.sdk.bean.FaceDetection
import com.welnolin.idcheckio.sdk.bean.FeedbackLevel
import com.welnolin.idcheckio.sdk.bean.FileSize
import com.welnolin.idcheckio.sdk.bean.Forceable
import com.welnolin.idcheckio.sdk.bean.IntegrityCheck
import com.welnolin.idcheckio.sdk.bean.Language
import com.welnolin.idcheckio.sdk.bean.Orientation
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.InitStatus
import com.welnolin.idcheckio.sdk.manager.CisManager
import com.welnolin.idcheckio.sdk.manager.SdkManager
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import java.util.Locale

/**
 * Class IdcheckioView.
 * The user must define the view in his activity layout.
 * e.g.: `<com.welnolin.idcheckio.sdk.component.IdcheckioView
android:id="@+id/fragment_document_capture"
android:layout_width="match_parent"
android:layout_height="match_parent" />`
 * or use [Builder].
 * The view is an overlay print on screen that contains the camera preview with the scanning area in order to scan documents.
 * For the view to work, some information must be given, like its listener.
 * The parameters are stored in a [CaptureParams], set through the [Builder] functions.
 * Once the view is completely initialized, the sdk must be started by the calling [IdcheckioView.start] function.
 */
class IdcheckioView : Fragment() {

    private var sdkManager: SdkManager? = null
    private var cisManager: CisManager? = null
    private var cisContext: CISContext? = null
    var style: Int? = null
    private var sdkTheme: Theme? = null

    /**
     * Capture params used by the SDK.
     */
    private var captureParams = CaptureParams()

    /**
     * Pending interactions registered before a manager existed, as data with its override flag.
     */
    private val interactionMap = HashMap<IdcheckioInteraction, Pair<Any?, Boolean>>()
    /**
     * Cleared on every stop call.
     */
    internal val viewModelStore = ViewModelStore()
    /**
     * Set only when stop ran past the not-started check.
     */
    private var isStopped = false
    private var isInitialized = false
    private var startRequested = false
    private var startOnlineRequested = false
    /**
     * True while onViewReady is postponed until the requested orientation is applied.
     */
    private var isViewReady = false

    private var initialOrientation: Int? = null
    private var defaultLocale: Locale? = null
    private var idcheckioInteractionInterface: IdcheckioInteractionInterface? = null

    /**
     * 952 for the orientation requested in onCreate, 953 for the portrait switch before NFC
     * reading.
     */
    private var orientationRequestCode: Int? = null

    /**
     * Runs the remaining setup once, after the first layout pass, when the view has its size. The
     * params object is the one captured when the listener was created. Later mutations of it are
     * seen, but a reassignment of the fragment's field is not.
     */
    private class GlobalMainLayoutListener(
        val idcheckioView: IdcheckioView,
        val captureParams: CaptureParams
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so initView and the start replay happen once, not
            // on every later layout.
            idcheckioView.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            idcheckioView.sdkManager?.initView(captureParams)
            // Replays a start() or startOnline() that was called before initialization finished.
            idcheckioView.checkStart()
        }
    }

    companion object {
        private const val CAPTURE_PARAMS = "CAPTURE_PARAMS"
        private const val LISTENER = "LISTENER"
        private const val STYLE = "STYLE"
        private const val THEME = "THEME"
        private const val TAG = "IdcheckioView"
    }

    class Builder {
        private var captureParams = CaptureParams()
        private var listener: IdcheckioInteractionInterface? = null
        private var style: Int? = null
        private var theme: Theme? = null

        private val arguments = Bundle()

        /**
         * Set the listener that will be bound to the displayed view.
         * It will be called for further interactions.
         *
         * @param listener object that implements the [IdcheckioInteractionInterface] for further interactions.
         * Field is mandatory unless you use [IdcheckioView.registerInteraction].
         * @return [Builder] object to ease the view initialization.
         */
        fun listener(listener: IdcheckioInteractionInterface) = apply { this.listener = listener }

        /**
         * Adds [DocumentType] to captureParams list.
         * @param documentType type of the document you want to scan
         * @return [Builder] object to ease the view initialization.
         */
        fun docType(documentType: DocumentType) =
            apply { captureParams.documentType = documentType }

        /**
         * Adds [Orientation] to captureParams list.
         * @param orientation the desired orientation as defined in [Orientation]
         * @return [Builder] object to ease the view initialization.
         */
        fun orientation(orientation: Orientation) = apply {
            captureParams.addParameters(EnumParameters.ORIENTATION, orientation)
        }

        /**
         * Adds [ConfirmationType] to captureParams list.
         * @param confirmationType tells what feedback is sent back to user after each scan as defined in [ConfirmationType]
         * @return [Builder] object to ease the view initialization.
         */
        fun confirmType(confirmationType: ConfirmationType) = apply {
            captureParams.addParameters(EnumParameters.CONFIRM_TYPE, confirmationType)
        }

        /**
         * Adds [Boolean] to captureParams list.
         * @param useHd if true, a high definition picture of the document will be returned
         * @return [Builder] object to ease the view initialization.
         */
        fun useHd(useHd: Boolean) = apply {
            captureParams.addParameters(EnumParameters.USE_HD, useHd)
        }

        /**
         * Adds [Boolean] to captureParams list.
         * This function update the current [EnumParameters.INTEGRITY_CHECK] value and set the emrtdScan value.
         * If the current INTEGRITY_CHECK is not set, it create a new IntegrityCheck object with this value as emrtdScan.
         * @param readEmrtd determines whether or not the SDK has to read the chip and validate the data inside the document
         * @return [Builder] object to ease the view initialization.
         */
        fun readEmrtd(readEmrtd: Boolean) = apply {
            // Only emrtdScan changes, and the other fields of an existing IntegrityCheck are kept.
            // A later integrityCheck() call replaces the whole object.
            val currentValue = captureParams.getParameters(EnumParameters.INTEGRITY_CHECK) as? IntegrityCheck
            val newValue = currentValue?.copy(emrtdScan = readEmrtd) ?: IntegrityCheck(emrtdScan = readEmrtd)
            captureParams.addParameters(EnumParameters.INTEGRITY_CHECK, newValue)
        }

        /**
         * Adds [IntegrityCheck] to captureParams list.
         * To be able to use some check you must have unlock the corresponding feature.
         * An [IdcheckioError.TAMPERING] error will return you the reason of the failure.
         *
         * @param integrityCheck [IntegrityCheck] object containing the information of the check to process.
         * @return [Builder] object to ease the view initialization.
         */
        fun integrityCheck(integrityCheck: IntegrityCheck) = apply {
            captureParams.addParameters(EnumParameters.INTEGRITY_CHECK, integrityCheck)
        }

        /**
         * Adds [Forceable] to captureParams list.
         * @param scanBothSides overrides default behavior and order to scan both sides for the specified [DocumentType] as defined in [Forceable]
         * @return [Builder] object to ease the view initialization.
         */
        fun scanBothSides(scanBothSides: Forceable) = apply {
            captureParams.addParameters(EnumParameters.SCAN_BOTH_SIDES, scanBothSides)
        }

        /**
         * Adds [Extraction] for first side scan to captureParams list.
         * @param sideOneExtraction contains what information must be extracted from the first side as defined in [Extraction]
         * @return [Builder] object to ease the view initialization.
         */
        fun sideOneExtraction(sideOneExtraction: Extraction) = apply {
            captureParams.addParameters(EnumParameters.SIDE_1_EXTRACTION, sideOneExtraction)
        }

        /**
         * Adds [Extraction] for second side scan to captureParams list.
         * @param sideTwoExtraction contains what information must be extracted from the second side as defined in [Extraction]
         * @return [Builder] object to ease the view initialization.
         */
        fun sideTwoExtraction(sideTwoExtraction: Extraction) = apply {
            captureParams.addParameters(EnumParameters.SIDE_2_EXTRACTION, sideTwoExtraction)
        }

        /**
         * Adds [Language] to captureParams list.
         * @param language defines the language of all the messages of the SDK as defined in [Language]
         * @return [Builder] object to ease the view initialization.
         */
        fun language(language: Language) = apply {
            captureParams.addExtraParameters(EnumExtraParameters.LANGUAGE, language)
        }

        /**
         * Adds [Int] to captureParams list.
         * @param timer set manual button automatic display in scanning screen after a few seconds
         * @return [Builder] object to ease the view initialization.
         */
        fun manualButtonTimer(timer: Int) = apply {
            captureParams.addExtraParameters(EnumExtraParameters.MANUAL_BUTTON_TIMER, timer)
        }

        /**
         * Adds [FeedbackLevel] to captureParams list.
         * @param feedbackLevel define level of feedback during capture process as defined in [FeedbackLevel]
         * @return [Builder] object to ease the view initialization.
         */
        fun feedbackLevel(feedbackLevel: FeedbackLevel) =
            apply { captureParams.addExtraParameters(EnumExtraParameters.FEEDBACK_LEVEL, feedbackLevel) }

        /**
         * Adds [Boolean] to captureParams list.
         * @param adjustCrop set to true to warp the picture according to the document's physical corners otherwise set to false
         * @return [Builder] object to ease the view initialization.
         */
        fun adjustCrop(adjustCrop: Boolean) =
            apply { captureParams.addExtraParameters(EnumExtraParameters.ADJUST_CROP, adjustCrop) }

        /**
         * Adds [FileSize] to captureParams list.
         * @param fileSize max size according to [FileSize]
         * @return [Builder] object to ease the view initialization.
         */
        fun maxPictureFilesize(fileSize: FileSize) =
            apply {
                captureParams.addExtraParameters(
                    EnumExtraParameters.MAX_PICTURE_FILESIZE,
                    fileSize
                )
            }

        /**
         * Adds [String] to captureParams list.
         * @param token session token
         * @return [Builder] object to ease the view initialization.
         */
        fun token(token: String) = apply {
            captureParams.addExtraParameters(EnumExtraParameters.TOKEN, token)
        }

        /**
         * Adds [Boolean] to captureParams list.
         * @param confirmAbort if true, display [AlertDialog] to confirm/cancel abort action
         * @return [Builder] object to ease the view initialization.
         */
        fun confirmAbort(confirmAbort: Boolean) =
            apply {
                captureParams.addExtraParameters(
                    EnumExtraParameters.CONFIRM_ABORT,
                    confirmAbort
                )
            }

        /**
         * Adds the parameter to the list.
         * @param key is a [EnumParameters] type
         * @param value is [Any] type
         *
         * @return [Builder] object to ease the view initialization.
         */
        fun parameter(key: EnumParameters, value: Any) = apply {
            captureParams.addParameters(key, value)
        }

        /**
         * Adds the extra parameter to the list.
         * @param key is a [EnumExtraParameters] type
         * @param value is [Any] type
         *
         * @return [Builder] object to ease the view initialization.
         */
        fun extraParameter(key: EnumExtraParameters, value: Any) = apply {
            captureParams.addExtraParameters(key, value)
        }

        /**
         * Sets the style resource.
         *
         * A style resource referencing colors for the sdk.
         *
         * @param styleRes the resource id of the style to be set
         * @return [Builder] object to ease the view initialization.
         */

        fun style(@StyleRes styleRes: Int) = apply {
            style = styleRes
        }

        /**
         * Sets the theme.
         *
         * [Theme] is a data class that initializes the colors for the sdk.
         *
         * @param theme the theme to be set
         * @return [Builder] object to ease the view initialization.
         */
        fun theme(theme: Theme) = apply {
            this.theme = theme
        }

        /**
         * Replaces any earlier theme with one built from this color alone, and the other colors
         * take Theme's defaults. The last of theme() and primaryColor() wins.
         */
        fun primaryColor(@ColorInt primaryColor: Int) = apply {
            theme = Theme(primaryColor = primaryColor)
        }


        /**
         * Builds a new [IdcheckioView] object with the current [Builder] object.
         *
         * @return [IdcheckioView] object.
         */
        fun build(): IdcheckioView {
            // The listener travels in the arguments too, so it must be serializable, and onCreate
            // reads it back from there.
            arguments.putSerializable(CAPTURE_PARAMS, captureParams)
            arguments.putSerializable(LISTENER, listener)
            style?.let {
                arguments.putInt(STYLE, it)
            }
            theme?.let {
                arguments.putParcelable(THEME, it)
            }

            val idcheckioView = IdcheckioView()
            idcheckioView.arguments = arguments

            return idcheckioView
        }

        /**
         * Returns the live instance. Changes to it before build() end up in the built view.
         */
        fun captureParams() = captureParams
    }

    /**
     * Set the listener for further interactions with the library and the implementing app.
     *
     * @param listener object that implements the [IdcheckioInteractionInterface] for further interactions.
     */
    fun setInteractionListener(listener: IdcheckioInteractionInterface) {
        // Without a manager, meaning before onCreate, the listener is kept and applied in
        // onCreate.
        sdkManager?.setInteractionListener(listener) ?: run {
            this.idcheckioInteractionInterface = listener
        }
    }

    /**
     * Register principal and secondary interactions which are triggered during the library workflow.
     *
     * @param interaction interaction to register.
     * @param data the information carried by the interaction. It's up to the caller to know which type of data is carried.
     * @param override `false` not to override with this interaction (secondary one) in order to keep an existing one, `true` otherwise (default).
     */
    @JvmOverloads
    fun registerInteraction(
        interaction: IdcheckioInteraction,
        data: Any?,
        override: Boolean = true
    ) {
        // Without a manager, the interaction is kept and replayed in onViewReady. A second call
        // for the same interaction replaces the first.
        sdkManager?.registerInteraction(interaction, data, override) ?: run {
            interactionMap[interaction] = data to override
        }

    }

    /**
     * Remove an interaction from the library workflow.
     *
     * @param interaction interaction listener object which will be removed.
     */
    fun removeInteraction(
        interaction: IdcheckioInteraction
    ) {
        // Removes the interaction from the manager, or from the pending map when there is no
        // manager yet.
        sdkManager?.removeInteraction(interaction) ?: interactionMap.remove(
            interaction
        )

    }

    /**
     * Starts the SDK.
     */
    fun start() {
        // Before onViewReady has run, the call is only recorded. checkStart replays it after the
        // first layout.
        if (isInitialized) {
            sdkManager?.let {
                if (!it.isStarted) {
                    checkLanguage()
                    when (Idcheckio.initStatus) {
                        InitStatus.SUCCESS -> it.start(captureParams)
                        // The SDK API is restarted first, and only then is the capture started.
                        InitStatus.WAITING_FOR_RESTART -> {
                            Idcheckio.startOrRestartSdkApi(activity!!, true)
                            it.start(captureParams)
                        }
                        else -> {
                            LoggingService.writeLog(
                                TAG,
                                "IdcheckioView is not initialized. Please take a look at Idcheckio.",
                                EnumLogLevel.WARN,
                                null
                            )
                            it.onIdcheckioInteraction(
                                IdcheckioInteraction.ERROR,
                                ErrorMsg(
                                    IdcheckioError.NOT_ACTIVATED,
                                    message = "The idcheckiosdk is not activated. Look at Idcheckio.activate(...)"
                                )

                            )
                        }
                    }

                } else {
                    it.onIdcheckioInteraction(
                        IdcheckioInteraction.ERROR,
                        ErrorMsg(
                            IdcheckioError.ALREADY_RUNNING,
                            message = "The idcheckiosdk is already running"
                        )
                    )
                }
            }
        } else {
            startRequested = true
        }
    }

    /**
     * Starts online flow the SDK.
     */
    fun startOnline(cisContext: CISContext? = null) {
        // A null context is replaced here, so the deferred path always stores a non-null context
        // for checkStart.
        val onlineContext = cisContext ?: CISContext()
        if (isInitialized) {
            sdkManager!!.let {
                if (!it.isStarted) {
                    checkLanguage()
                    when (Idcheckio.initStatus) {
                        InitStatus.SUCCESS -> {
                            doStartOnline(onlineContext)
                        }
                        InitStatus.WAITING_FOR_RESTART -> {
                            Idcheckio.startOrRestartSdkApi(activity!!, true)
                            doStartOnline(onlineContext)
                        }
                        else -> {
                            LoggingService.writeLog(
                                TAG,
                                "IdcheckioView is not initialized. Please take a look at Idcheckio.",
                                EnumLogLevel.WARN,
                                null
                            )
                            it.onIdcheckioInteraction(
                                IdcheckioInteraction.ERROR,
                                ErrorMsg(
                                    IdcheckioError.NOT_ACTIVATED,
                                    message = "The idcheckiosdk is not activated. Look at Idcheckio.activate(...)"
                                )

                            )
                        }
                    }

                } else {
                    it.onIdcheckioInteraction(
                        IdcheckioInteraction.ERROR,
                        ErrorMsg(
                            IdcheckioError.ALREADY_RUNNING,
                            message = "The idcheckiosdk is already running"
                        )
                    )
                }
            }
        } else {
            // The flag and the context are stored together, so checkStart can rely on cisContext
            // being set whenever the flag is true.
            startOnlineRequested = true
            this.cisContext = onlineContext
        }
    }

    /**
     * activate is called last, once sdkManager both holds the CisManager and listens to it.
     */
    private fun doStartOnline(onlineContext: CISContext) {
        cisManager = CisManager(context!!, onlineContext, sdkManager!!.viewModel(), this)
        sdkManager!!.cisManager = cisManager
        cisManager?.setInteractionListener(sdkManager!!)
        cisManager?.activate(captureParams, sdkManager!!)
    }

    /**
     * Stops the sdk by releasing the capture device and cleaning up the [IdcheckioView].
     *
     * @param userAborted `true` if the user aborted the session, `false` otherwise (default).
     */
    fun stop(userAborted: Boolean = false) {
        // The restore steps always run, even when the SDK was never started: orientation, locale,
        // window flags, the online session and the view models.
        initialOrientation?.let { activity?.requestedOrientation = it }
        defaultLocale?.let { setLocale(it) }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        cisManager?.stop(userAborted)
        viewModelStore.clear()
        // If the manager exists but is not started, stop returns here. The params are kept and
        // isStopped stays false, so onResume and onDetach may call stop again. Only the idempotent
        // restore part above is repeated.
        sdkManager?.let {
            if (!it.isStarted)
                return
        }
        if(userAborted)
            RemoteTrace.trace("[ABORT] User aborted the session")

        // All parameters are discarded and isInitialized is reset. A later start() is only
        // recorded as a request until onViewReady runs again.
        captureParams = CaptureParams()
        isInitialized = false
        sdkManager?.stop()
        isStopped = true
    }

    /**
     * The current default locale is saved before it is overridden, so stop can restore it. Nothing
     * changes when no LANGUAGE extra parameter is set. The locale code is the string form of the
     * Language value.
     */
    private fun checkLanguage() {
        captureParams.extraParameters[EnumExtraParameters.LANGUAGE]?.let {
            defaultLocale = Locale.getDefault()
            setLocale(Locale("$it"))
        }
    }

    /**
     * Locale.setDefault changes the locale for the whole process, not just this view. The new
     * Configuration holds only the locale, and that locale is written into the context's
     * resources.
     */
    private fun setLocale(locale: Locale) {
        Locale.setDefault(locale)
        val config = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.setLocale(locale)
        else config.locale = locale
        context?.let {
            val resources = it.resources
            resources.updateConfiguration(
                config,
                it.resources.displayMetrics
            )
        }
    }

    /**
     * Change the type of document to scan. For possible values see [DocumentType].
     * This function should be called before starting the SDK.
     *
     * @param documentType select the document type to scan see [DocumentType] for possible values.
     */
    fun setDocumentType(documentType: DocumentType) {
        // Changes are accepted only while a manager exists and is not started. Before onCreate,
        // when there is no manager, the change is dropped and only a warning is logged.
        val manager = sdkManager
        if (manager != null && !manager.isStarted)
            captureParams.documentType = documentType
        else {
            manager?.onIdcheckioInteraction(
                IdcheckioInteraction.ERROR,
                ErrorMsg(
                    IdcheckioError.ALREADY_RUNNING,
                    message = "You can't change parameters when the sdk is started. Change them before calling the IdcheckioView.start() method."
                )
            )
            LoggingService.writeLog(
                TAG,
                "You can't change parameters when the sdk is started.Change them before calling the IdcheckioView.start() method.",
                EnumLogLevel.WARN
            )
        }

    }

    /**
     * Function to add parameters for document type [DocumentType].
     * This function should be called before starting the SDK.
     *
     * @param params see [EnumParameters]
     * @param value see how to declare value for a parameter in [EnumParameters]
     */
    fun addParameters(params: EnumParameters, value: Any) {
        // Same acceptance rule as setDocumentType: a manager must exist and not be started,
        // otherwise the value is dropped with a warning.
        val manager = sdkManager
        if (manager != null && !manager.isStarted)
            captureParams.addParameters(params, value)
        else {
            manager?.onIdcheckioInteraction(
                IdcheckioInteraction.ERROR,
                ErrorMsg(
                    IdcheckioError.ALREADY_RUNNING,
                    message = "You can't change parameters when the sdk is started. Change them before calling the IdcheckioView.start() method."
                )
            )
            LoggingService.writeLog(
                TAG,
                "You can't change parameters when the sdk is started. Change them before calling the IdcheckioView.start() method.",
                EnumLogLevel.WARN
            )
        }

    }

    /**
     * Function to add extra parameters not linked to document type.
     * This function should be called before starting the SDK.
     *
     * @param key see [EnumExtraParameters]
     * @param value see how to declare value for a parameter in [EnumExtraParameters]
     */
    fun addExtraParameters(key: EnumExtraParameters, value: Any) {
        // Same acceptance rule as setDocumentType: a manager must exist and not be started,
        // otherwise the value is dropped with a warning.
        val manager = sdkManager
        if (manager != null && !manager.isStarted)
            captureParams.addExtraParameters(key, value)
        else {
            manager?.onIdcheckioInteraction(
                IdcheckioInteraction.ERROR,
                ErrorMsg(
                    IdcheckioError.ALREADY_RUNNING,
                    message = "You can't change parameters when the sdk is started. Change them before calling the IdcheckioView.start() method."
                )
            )
            LoggingService.writeLog(
                TAG,
                "You can't change parameters when the sdk is started. Change them before calling the IdcheckioView.start() method.",
                EnumLogLevel.WARN
            )
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    internal fun requestPortraitForNfc() {
        // Request code checked in onConfigurationChanged to start the NFC reading
        orientationRequestCode = 953
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The integers index DataRequirement and FaceDetection values. The defaults are the ordinals
     * of the default SIDE_1_EXTRACTION.
     */
    private fun getSideOneExtractionParams(attributeSet: TypedArray): Extraction {
        val requirement =
            DataRequirement.values()[attributeSet.getInt(
                R.styleable.IdcheckioView_idcheckio_sideOneDataRequirement,
                (EnumParameters.SIDE_1_EXTRACTION.defaultValue as Extraction).codeline.ordinal
            )]
        val faceExtraction =
            FaceDetection.values()[attributeSet.getInt(
                R.styleable.IdcheckioView_idcheckio_sideOneExtractFace,
                EnumParameters.SIDE_1_EXTRACTION.defaultValue.face.ordinal
            )]

        return Extraction(requirement, faceExtraction)
    }

    /**
     * Same as side one, with the defaults taken from SIDE_2_EXTRACTION.
     */
    private fun getSideTwoExtractionParams(attributeSet: TypedArray): Extraction {
        val requirement =
            DataRequirement.values()[attributeSet.getInt(
                R.styleable.IdcheckioView_idcheckio_sideTwoDataRequirement,
                (EnumParameters.SIDE_2_EXTRACTION.defaultValue as Extraction).codeline.ordinal
            )]
        val faceExtraction =
            FaceDetection.values()[attributeSet.getInt(
                R.styleable.IdcheckioView_idcheckio_sideTwoExtractFace,
                EnumParameters.SIDE_2_EXTRACTION.defaultValue.face.ordinal
            )]

        return Extraction(requirement, faceExtraction)
    }

    /**
     * A plain start takes priority. If both were requested, only start() is replayed.
     */
    private fun checkStart() {
        LoggingService.writeLog(TAG, "checkStart()", EnumLogLevel.VERBOSE)
        if (startRequested) {
            startRequested = false
            start()
        } else if (startOnlineRequested) {
            startOnlineRequested = false
            startOnline(cisContext!!)
            cisContext = null
        }
    }

    /**
     * Returns false only when the activity asks for landscape while the configuration is still
     * portrait, or the reverse. Any other requested orientation, such as unspecified or sensor,
     * counts as matching. The activity constant and the configuration constant are each compared
     * with their own kind.
     */
    private fun checkConfig(configRequestedOrientation: Int): Boolean {
        LoggingService.writeLog(TAG, "checkConfig()", EnumLogLevel.VERBOSE)
        return !((activity?.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE
                && configRequestedOrientation == Configuration.ORIENTATION_PORTRAIT) ||
                (activity?.requestedOrientation == SCREEN_ORIENTATION_PORTRAIT
                        && configRequestedOrientation == Configuration.ORIENTATION_LANDSCAPE))
    }

    @SuppressLint("ResourceType")
    private fun onViewReady() {
        LoggingService.writeLog(TAG, "onViewReady()", EnumLogLevel.VERBOSE)
        context?.let {
            // A theme from the Builder or from XML inflation wins. Otherwise the defaults come
            // from DefaultIdcheckioCustomizeStyle, and each color is then overridden by the
            // optional style resource when that style defines it.
            if (sdkTheme == null) {
                val defaultTypedArray = it.obtainStyledAttributes(
                    R.style.DefaultIdcheckioCustomizeStyle,
                    R.styleable.IdcheckioCustomize
                )
                try {
                    var foregroundColor = defaultTypedArray.getColor(
                        R.styleable.IdcheckioCustomize_foregroundColor,
                        android.R.color.black
                    )
                    var borderColor = defaultTypedArray.getColor(
                        R.styleable.IdcheckioCustomize_borderColor,
                        R.color.idcheckio_sdk_white
                    )
                    var backgroundColor = defaultTypedArray.getColor(
                        R.styleable.IdcheckioCustomize_backgroundColor,
                        R.color.idcheckio_sdk_white
                    )
                    var primaryColor = defaultTypedArray.getColor(
                        R.styleable.IdcheckioCustomize_primaryColor,
                        R.color.idcheckio_sdk_blue_welnolin
                    )
                    style?.let { styleRes ->
                        val styledTypedArray = it.obtainStyledAttributes(
                            styleRes,
                            R.styleable.IdcheckioCustomize
                        )
                        try {
                            foregroundColor = styledTypedArray.getColor(
                                R.styleable.IdcheckioCustomize_foregroundColor,
                                foregroundColor
                            )
                            borderColor = styledTypedArray.getColor(
                                R.styleable.IdcheckioCustomize_borderColor,
                                borderColor
                            )
                            backgroundColor = styledTypedArray.getColor(
                                R.styleable.IdcheckioCustomize_backgroundColor,
                                backgroundColor
                            )
                            primaryColor = styledTypedArray.getColor(
                                R.styleable.IdcheckioCustomize_primaryColor,
                                primaryColor
                            )
                        } finally {
                            styledTypedArray.recycle()
                        }
                    }
                    sdkTheme =
                        Theme(foregroundColor, borderColor, backgroundColor, primaryColor)
                } finally {
                    defaultTypedArray.recycle()
                }
            }
            // The root of idcheckio_sdk_root_view must be a FrameLayout, or this cast throws.
            sdkManager?.init(
                view as FrameLayout,
                sdkTheme!!
            )

            // Interactions buffered before sdkManager existed now go to it. HashMap iteration
            // order is unspecified, and for a repeated interaction only the last data and override
            // pair was kept.
            interactionMap.forEach {
                registerInteraction(it.key, it.value.first, it.value.second)
            }
            interactionMap.clear()
            // Must be true before the layout listener fires, or the replayed start() would only
            // set startRequested again and never start.
            isInitialized = true
            // Clears the postponed-initialization flag so a later configuration change does not
            // run onViewReady a second time.
            isViewReady = false

            view?.viewTreeObserver?.addOnGlobalLayoutListener(
                GlobalMainLayoutListener(
                    this@IdcheckioView,
                    captureParams
                )
            )
        }
    }

    @SuppressLint("ResourceType")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        LoggingService.writeLog(TAG, "onInflate()", EnumLogLevel.VERBOSE)
        super.onInflate(context, attrs, savedInstanceState)
        // Colors come from the XML attributes, then the theme's IdcheckioCustomizeStyle attribute,
        // then DefaultIdcheckioCustomizeStyle.
        val defaultTypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.IdcheckioCustomize,
                R.attr.IdcheckioCustomizeStyle,
                R.style.DefaultIdcheckioCustomizeStyle
            )
        val viewTypedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.IdcheckioView,
                0,
                0
            )

        try {
            val foregroundColor = defaultTypedArray.getColor(
                R.styleable.IdcheckioCustomize_foregroundColor,
                android.R.color.black
            )
            val borderColor = defaultTypedArray.getColor(
                R.styleable.IdcheckioCustomize_borderColor,
                R.color.idcheckio_sdk_white
            )

            val backgroundColor = defaultTypedArray.getColor(
                R.styleable.IdcheckioCustomize_backgroundColor,
                R.color.idcheckio_sdk_white
            )
            val primaryColor = defaultTypedArray.getColor(
                R.styleable.IdcheckioCustomize_primaryColor,
                R.color.idcheckio_sdk_blue_welnolin
            )
            sdkTheme =
                Theme(foregroundColor, borderColor, backgroundColor, primaryColor)
            // XML enum attributes are read as ordinals and used as indices into values(), so the
            // integer must lie within the enum's range. The default is the ordinal of the default
            // value, and DISABLED is the default when no document type is set.
            captureParams.documentType = DocumentType.values()[viewTypedArray.getInt(
                R.styleable.IdcheckioView_idcheckio_docType,
                DocumentType.DISABLED.ordinal
            )]
            captureParams.addParameters(
                EnumParameters.ORIENTATION,
                Orientation.values()[viewTypedArray.getInt(
                    R.styleable.IdcheckioView_idcheckio_orientation,
                    (EnumParameters.ORIENTATION.defaultValue as Orientation).ordinal
                )]
            )
            captureParams.addParameters(
                EnumParameters.CONFIRM_TYPE,
                ConfirmationType.values()[viewTypedArray.getInt(
                    R.styleable.IdcheckioView_idcheckio_confirmType,
                    (EnumParameters.CONFIRM_TYPE.defaultValue as ConfirmationType).ordinal
                )]
            )
            captureParams.addParameters(
                EnumParameters.USE_HD,
                viewTypedArray.getBoolean(
                    R.styleable.IdcheckioView_idcheckio_useHd,
                    EnumParameters.USE_HD.defaultValue as Boolean
                )
            )

            captureParams.addParameters(
                EnumParameters.SCAN_BOTH_SIDES,
                Forceable.values()[viewTypedArray.getInt(
                    R.styleable.IdcheckioView_idcheckio_scanBothSides,
                    (EnumParameters.SCAN_BOTH_SIDES.defaultValue as Forceable).ordinal
                )]
            )

            captureParams.addParameters(
                EnumParameters.SIDE_1_EXTRACTION,
                getSideOneExtractionParams(viewTypedArray)
            )

            captureParams.addParameters(
                EnumParameters.SIDE_2_EXTRACTION,
                getSideTwoExtractionParams(viewTypedArray)
            )
        } finally {
            // Both arrays are recycled even if reading an attribute throws.
            viewTypedArray.recycle()
            defaultTypedArray.recycle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LoggingService.writeLog(TAG, "onCreateView()", EnumLogLevel.VERBOSE)
        return inflater.inflate(R.layout.idcheckio_sdk_root_view, container, false)
    }

    /**
     * If the requested orientation is not applied yet, initialization waits. The flag lets
     * onConfigurationChanged run onViewReady after the rotation, so the SDK is never set up at the
     * wrong orientation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LoggingService.writeLog(TAG, "onViewCreated", EnumLogLevel.VERBOSE)
        context?.let {
            if (checkConfig(it.resources.configuration.orientation))
                onViewReady()
            else
                isViewReady = true
        }
    }

    override fun onResume() {
        super.onResume()
        LoggingService.writeLog(TAG, "onResume()", EnumLogLevel.VERBOSE)
        // False when there is no manager, or when the manager should be running but is not. In
        // that case the session is torn down and the screen is left through the back action.
        // Nothing happens if stop already completed.
        val isContextStillActive: Boolean = sdkManager?.let {
            if (it.shouldSdkManagerBeStarted)
            {
                it.isStarted
            } else {
                true
            }
        } ?: false
        LoggingService.writeLog(TAG, "isContextStillActive = $isContextStillActive", EnumLogLevel.DEBUG)
        if (!isContextStillActive && !isStopped) {
            this.stop()
            Idcheckio.msgHandler.stop()
            Idcheckio.clearVideoDir(requireContext())
            AsyncTask.THREAD_POOL_EXECUTOR.execute(OnResumeTask)
            this.requireActivity().onBackPressed()
        }
    }

    /**
     * Only runs if the host activity handles orientation changes itself; otherwise the activity is
     * recreated and this callback is not called. The request code says which orientation request
     * is pending: 952 comes from onCreate, 953 from requestPortraitForNfc.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LoggingService.writeLog(TAG, "onConfigurationChanged", EnumLogLevel.VERBOSE)
        super.onConfigurationChanged(newConfig)

        when (orientationRequestCode) {
            // Orientation requested in onCreate
            952 -> {
                // Runs the deferred onViewReady once the applied orientation matches the requested
                // one, but only if onViewCreated had to postpone it.
                if (checkConfig(newConfig.orientation) && isViewReady)
                    onViewReady()
            }
            // Orientation requested for the NFC reading
            953 -> {
                // NFC reading starts only once the screen has actually turned to portrait, not
                // when the rotation is merely requested.
                if (checkConfig(newConfig.orientation))
                    sdkManager?.startNfc()
            }
        }

    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        LoggingService.writeLog(TAG, "onCreate()", EnumLogLevel.VERBOSE)
        super.onCreate(savedInstanceState)

        // Runs before SdkManager is constructed below, which is created with this fragment.
        Idcheckio.initDagger(activity!!.application)

        // Both flags are cleared again in stop.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        activity?.let {
            sdkManager = SdkManager(it, this)
        }
        // Arguments come only from Builder.build(). They replace the params read by onInflate.
        // Without arguments, such as for a view inflated from XML, the inflated values stay.
        arguments?.let {
            captureParams = it.getSerializable(CAPTURE_PARAMS) as? CaptureParams ?: captureParams
            (it.getSerializable(LISTENER) as? IdcheckioInteractionInterface)?.let { listener ->
                setInteractionListener(
                    listener
                )
            }
            // getInt returns 0 for a missing key, and 0 is never a valid resource id, so 0 means
            // no style was given.
            val style = it.getInt(STYLE)
            if (style != 0) this.style = style
            (it.getParcelable<Theme>(THEME))?.let { theme ->
                sdkTheme = theme
            }
        }
        // A listener set before onCreate, when there was no sdkManager yet, is applied now, after
        // the Builder listener. It is then dropped, so it is never applied twice.
        idcheckioInteractionInterface?.let {
            setInteractionListener(it)
        }
        idcheckioInteractionInterface = null
        // Saved before the orientation is changed below, so stop can put the activity back as it
        // was.
        initialOrientation = activity?.requestedOrientation
        // Falls back to the document type's default orientation, then to the global default.
        val orientation =
            captureParams.parameters[EnumParameters.ORIENTATION] as? Orientation
                ?: EnumParameters.ORIENTATION.getSpecialDefaultValue(captureParams.documentType) as? Orientation
                ?: EnumParameters.ORIENTATION.defaultValue as Orientation
        // Set before the orientation request, so the configuration change it causes is handled as
        // the initial one (952).
        orientationRequestCode = 952
        when (orientation) {
            Orientation.LANDSCAPE -> {
                activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            }
            Orientation.PORTRAIT -> {
                activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
            }
        }
    }

    override fun onDetach() {
        LoggingService.writeLog(TAG, "onDetach()", EnumLogLevel.VERBOSE)
        LoggingService.writeLog(TAG, "Stopping SDK", EnumLogLevel.INFO, null)
        // stop may already have run. When the SDK never started, isStopped is still false and the
        // restore steps run again.
        if (!isStopped) {
            this.stop()
        }
        super.onDetach()
    }
}
