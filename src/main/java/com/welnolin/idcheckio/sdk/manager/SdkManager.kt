/*
 * Drives one capture session of the SDK by owning its modules and the commands that apps and views
 * send back into them. The map of modules is filled in stages: `init` creates the client module,
 * `initView` may add the UI module, and `start` checks the parameters and then builds, initializes
 * and starts the camera, sensor, device and network modules. Events from the camera, the modules
 * and the NFC flow arrive through the implemented callbacks. They are forwarded to the registered
 * interaction listener, with the matching commands attached, or they end the view. A second path,
 * `onStartEmrtd`, restarts the message handler, the network module and the UI module, then hands
 * control to an NFC activity and waits for it to end.
 */
package com.welnolin.idcheckio.sdk.manager

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.widget.FrameLayout

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.Data
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.EnumInternalError
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.EnumParameters
import com.welnolin.idcheckio.sdk.bean.Forceable
import com.welnolin.idcheckio.sdk.bean.ICisListener
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.bean.SdkEnvironmentInternal
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.component.IdcheckioView
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.MsgHandler
import com.welnolin.idcheckio.sdk.interfaces.DataMsg
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioUIMsg
import com.welnolin.idcheckio.sdk.interfaces.QuadMsg
import com.welnolin.idcheckio.sdk.interfaces.UIMsg
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module
import com.welnolin.idcheckio.sdk.module.camera.CameraModule
import com.welnolin.idcheckio.sdk.module.client.ClientModule
import com.welnolin.idcheckio.sdk.module.device.DeviceModule
import com.welnolin.idcheckio.sdk.module.network.NetworkModule
import com.welnolin.idcheckio.sdk.module.sensor.SensorModule
import com.welnolin.idcheckio.sdk.module.ui.IFinalResultListener
import com.welnolin.idcheckio.sdk.module.ui.IPreviewReadyListener
import com.welnolin.idcheckio.sdk.module.ui.UIModule
import com.welnolin.idcheckio.sdk.module.ui.command.AcceptAdjustCrop
import com.welnolin.idcheckio.sdk.module.ui.command.AcceptResults
import com.welnolin.idcheckio.sdk.module.ui.command.Back
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.module.ui.command.ConfirmDialogClick
import com.welnolin.idcheckio.sdk.module.ui.command.CustomButtonClick
import com.welnolin.idcheckio.sdk.module.ui.command.DeclineAdjustCrop
import com.welnolin.idcheckio.sdk.module.ui.command.DeclineResults
import com.welnolin.idcheckio.sdk.module.ui.command.EndColors
import com.welnolin.idcheckio.sdk.module.ui.command.EnumCommand
import com.welnolin.idcheckio.sdk.module.ui.command.EnumCommandInternal
import com.welnolin.idcheckio.sdk.module.ui.command.IEnumCommand
import com.welnolin.idcheckio.sdk.module.ui.command.OneShotFocus
import com.welnolin.idcheckio.sdk.module.ui.command.ScanVerso
import com.welnolin.idcheckio.sdk.module.ui.command.SkipTutorial
import com.welnolin.idcheckio.sdk.module.ui.command.SkipVerso
import com.welnolin.idcheckio.sdk.module.ui.command.StartColors
import com.welnolin.idcheckio.sdk.module.ui.command.StartFlash
import com.welnolin.idcheckio.sdk.module.ui.command.StopFlash
import com.welnolin.idcheckio.sdk.module.ui.command.TakePicture
import com.welnolin.idcheckio.sdk.service.camera.ICameraException
import com.welnolin.idcheckio.sdk.service.camera.camera1.Camera1Service
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkViewModel
import com.welnolin.idcheckio.sdk.utils.InteractionListenerUtils
import com.welnolin.idcheckio.sdk.utils.ParametersUtils
import com.welnolin.idcheckio.sdk.utils.ProtobufUtils
import com.welnolin.protobuf.zmqpb.ZmqProtobuf.NFCMessage

import java.util.EnumMap

class SdkManager(private val mContext: Activity, private val idcheckioView: IdcheckioView) : ICameraException, IdcheckioInteractionInterface, IFinalResultListener, ICisListener, IAbstractMsgSender {

    private val TAG: String = "SdkManager"
    /**
     * Being an `EnumMap`, this iterates in the declaration order of `EnumModule`, not in insertion
     * order, so the init, start and stop loops follow that order.
     */
    private val modules: MutableMap<EnumModule, Module> = EnumMap(EnumModule::class.java)
    /**
     * Holds public `EnumCommand` keys and `EnumCommandInternal` keys under their shared
     * `IEnumCommand` type; a later put for the same key replaces the earlier command.
     */
    private val commands: MutableMap<IEnumCommand, Command> = HashMap()
    /**
     * Stays null until `initView`, `start` or `onStartEmrtd` stores it; `initCommand`,
     * `initSensor` and `initCamera` dereference it with `!!`.
     */
    private var captureParams: CaptureParams? = null
    /**
     * This flag and `isNfcWaitingToStart` form a handshake between `NFC_ACTIVITY_READY` and
     * `onStartButtonClick`: whichever arrives second raises `NFC_READY_TO_START`.
     */
    private var isNfcActivityReady: Boolean = false
    private var isNfcWaitingToStart: Boolean = false
    /**
     * Holds the last NFC error that `onMsg` saw; it is passed on and cleared in `onNfcEnd`.
     */
    private var emrtdError: ErrorMsg? = null

    private lateinit var rootView: FrameLayout
    private lateinit var theme: Theme

    /**
     * Set when the UI module was built before `start`, so that `start` finishes the view setup
     * once the other modules exist.
     */
    private var initViewOnStart: Boolean = false
    var shouldSdkManagerBeStarted: Boolean = false
    var interactionListenerUtils: InteractionListenerUtils = InteractionListenerUtils()
    var cisManager: CisManager? = null
    /**
     * Guards `start` against running twice; `stop`, `onCameraDisconnection` and `onCameraError`
     * clear it.
     */
    internal var isStarted = false

    /**
     * Must run before `initView`, `start` or `registerInteraction`, because `initUI` reads the
     * lateinit `rootView` and `theme`, and the interaction methods cast the client module without
     * a null check.
     */
    fun init(rootView: FrameLayout, theme : Theme) {
        this.rootView = rootView
        this.theme = theme
        preInitModules()
    }

    /**
     * Only the client module is created and initialized here. It stays in the map, so the loop in
     * `initModules` calls `initModule` on it a second time.
     */
    private fun preInitModules() {
        initClient()
    }

    /**
     * The camera module is created first so that `initCommand` can reach its camera service. The
     * loop then initializes every module in the map, including client and UI, before any of them
     * is started.
     */
    private fun initModules() {
        initCamera()
        initSensor()
        initDevice()
        initNetwork()
        for (module in modules.values) {
            module.initModule(Idcheckio.msgHandler)
        }

        initCommand(Idcheckio.msgHandler)
    }

    /**
     * Needs `captureParams` set and the camera module present, since both are dereferenced without
     * a fallback.
     */
    private fun initCommand(msgHandler: MsgHandler) {
        commands[EnumCommand.TakePicture] = TakePicture(msgHandler, EnumModule.CAMERA.seqModule)
        commands[EnumCommand.StopFlash] = StopFlash((modules[EnumModule.CAMERA] as CameraModule).mCameraService)
        commands[EnumCommand.StartFlash] = StartFlash((modules[EnumModule.CAMERA] as CameraModule).mCameraService)
        commands[EnumCommand.AcceptResults] = AcceptResults(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommand.DeclineResults] = DeclineResults(msgHandler, EnumModule.UI.seqModule)
        // A missing `SCAN_BOTH_SIDES` entry gives a null `Forceable` here rather than an
        // exception.
        val forceable = captureParams!!.parameters[EnumParameters.SCAN_BOTH_SIDES] as Forceable?
        commands[EnumCommand.ScanVerso] = ScanVerso(msgHandler, EnumModule.UI.seqModule, forceable)
        commands[EnumCommand.SkipVerso] = SkipVerso(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommandInternal.StartColors] = StartColors(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommandInternal.SkipTutorial] = SkipTutorial(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommandInternal.ConfirmDialogClick] = ConfirmDialogClick(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommandInternal.EndColors] = EndColors(msgHandler, EnumModule.UI.seqModule)
        // The focus command only receives a service when the camera service is a `Camera1Service`;
        // for any other type it gets null.
        commands[EnumCommandInternal.OneShotFocus] = OneShotFocus((modules[EnumModule.CAMERA] as CameraModule).mCameraService as? Camera1Service)
        commands[EnumCommand.DeclineAdjustCrop] = DeclineAdjustCrop(msgHandler, EnumModule.UI.seqModule)
        commands[EnumCommandInternal.CustomButtonClick] = CustomButtonClick(msgHandler, EnumModule.UI.seqModule)

        val isLivenessFlow = captureParams?.documentType == DocumentType.LIVENESS
        val sdkToken = captureParams?.extraParameters?.get(EnumExtraParameters.TOKEN) as? String
        val sdkEnvironment = captureParams?.extraParameters?.get(EnumExtraParameters.SDK_ENVIRONMENT) as? SdkEnvironmentInternal
        // The Back command is rebuilt with the liveness flag forced to true in `onStartEmrtd`.
        commands[EnumCommandInternal.Back] = Back(mContext, isLivenessFlow, sdkToken, sdkEnvironment)

        // Without a UI module, all commands above stay in the map, but AcceptAdjustCrop is never
        // created and nothing is handed to the view.
        val uiModule = modules[EnumModule.UI] as? UIModule ?: return

        // AcceptAdjustCrop needs the view service of the UI module
        commands[EnumCommand.AcceptAdjustCrop] = AcceptAdjustCrop(msgHandler, EnumModule.UI.seqModule, uiModule.viewService)

        // Each command built here is passed to the UI module, so the view and
        // `onIdcheckioInteraction` share the same instances.
        for ((key, value) in commands) {
            uiModule.setCommand(key, value)
        }
    }

    private fun initDevice() {
        val module = DeviceModule(mContext)
        module.captureParams = (captureParams)
        modules[EnumModule.DEVICE] = module
    }

    private fun initNetwork() {
        val module = NetworkModule(this)
        module.captureParams = captureParams
        modules[EnumModule.NETWORK] = module
    }

    /**
     * Initialized at once with the global message handler, so listeners can be registered before
     * `start` runs.
     */
    private fun initClient() {
        val id = EnumModule.CLIENT
        val module = ClientModule(this)
        module.initModule(Idcheckio.msgHandler)
        modules[id] = module
    }

    /**
     * Uses the lateinit fields that `init` sets.
     */
    private fun initUI() {
        try {
            val module = UIModule(rootView, mContext, this, theme, idcheckioView)
            module.captureParams = (captureParams)
            modules[EnumModule.UI] = module
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "IdcheckioView fragment has been detached. Failed to initialize ui module.", EnumLogLevel.ERROR)
            Idcheckio.msgHandler.stop()
        }
    }

    private fun initSensor() {
        val id = EnumModule.SENSOR
        modules[id] = SensorModule(mContext, captureParams!!)
    }

    /**
     * The camera only feeds the UI as a preview listener when the UI module already exists, which
     * is the case when `initView` ran before `start`.
     */
    private fun initCamera() {
        val id = EnumModule.CAMERA
        val module = CameraModule(mContext, this, this, this, captureParams!!)
        if (modules[EnumModule.UI] != null)
            module.linkToUI(modules[EnumModule.UI] as IPreviewReadyListener)
        modules[id] = module
    }

    /**
     * Clears the state first, then stops the message handler and every module in map order. The
     * global SDK shutdown runs on the shared AsyncTask thread pool instead of the caller's thread.
     */
    fun stop() {
        isStarted = false
        Idcheckio.msgHandler.stop()

        for (module in modules.values)
            module.stop()
        Idcheckio.clearVideoDir(mContext)
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            Idcheckio.stop()
        }
    }

    /**
     * A second call while started only logs a warning. On invalid parameters, the error is
     * reported as fatal, which stops the view, and no modules beyond the client are built.
     */
    fun start(captureParams: CaptureParams) {
        LoggingService.writeLog(TAG, "start: captureParams=$captureParams", EnumLogLevel.INFO)
        if (!isStarted) {
            shouldSdkManagerBeStarted = true
            isStarted = true
            val error = ParametersUtils.checkParameters(captureParams, mContext)
            if (error != null) {
                onSdkFailed(error, true)
            } else {
                // Stored before `initModules`, because `initCommand`, `initSensor` and
                // `initCamera` read it with `!!`.
                this.captureParams = captureParams
                Idcheckio.startMsgHandler()

                initModules()

                (commands[EnumCommand.ScanVerso] as ScanVerso).setForceable(this.captureParams!!.parameters[EnumParameters.SCAN_BOTH_SIDES] as Forceable?)

                // Modules start only after all of them and all commands have been initialized.
                for (module in modules.values)
                    module.start()

                (commands[EnumCommand.StartFlash] as StartFlash).setCameraService((modules[EnumModule.CAMERA] as CameraModule).mCameraService)
                (commands[EnumCommand.StopFlash] as StopFlash).setCameraService((modules[EnumModule.CAMERA] as CameraModule).mCameraService)

                // Covers the case where `initView` ran before `start`: `isStarted` is now true, so
                // this call goes to the UI module's own `initView`.
                if (initViewOnStart) {
                    initView()
                }

            }
        } else {
            LoggingService.writeLog(TAG, "start: isStarted=$isStarted", EnumLogLevel.WARN)
        }
    }

    /**
     * The interaction is always recorded in `interactionListenerUtils`. Only QUAD, UI and DATA
     * also subscribe the client module to messages; any other value is only recorded.
     */
    fun registerInteraction(interaction: IdcheckioInteraction, data: Any?, override: Boolean) {
        interactionListenerUtils.registerInteraction(interaction)
        when (interaction) {
            IdcheckioInteraction.QUAD -> (modules[EnumModule.CLIENT] as ClientModule).registerListener(EnumMsg.QUAD, override)
            IdcheckioInteraction.UI -> {
                // When `data` is null or not a list, every `IdcheckioUIMsg` value is registered,
                // so passing null means listening to all UI messages.
                val listToRegister: List<IdcheckioUIMsg>? = data as? List<IdcheckioUIMsg>
                val client = modules[EnumModule.CLIENT] as ClientModule
                listToRegister?.let {
                    client.registerUiListener(it, override)
                } ?: client.registerUiListener(IdcheckioUIMsg.values().toList(), override)
            }
            IdcheckioInteraction.DATA -> (modules[EnumModule.CLIENT] as ClientModule).registerListener(EnumMsg.DATA, override)
            else -> {}
        }
    }

    /**
     * Mirrors `registerInteraction`. For UI, the listeners for all UI message values are removed,
     * whatever subset was registered.
     */
    fun removeInteraction(interaction: IdcheckioInteraction) {
        interactionListenerUtils.removeInteraction(interaction)
        when (interaction) {
            IdcheckioInteraction.DATA -> (modules[EnumModule.CLIENT] as ClientModule).removeListener(EnumMsg.DATA)
            IdcheckioInteraction.QUAD -> (modules[EnumModule.CLIENT] as ClientModule).removeListener(EnumMsg.QUAD)
            IdcheckioInteraction.UI -> (modules[EnumModule.CLIENT] as ClientModule).removeListener(IdcheckioUIMsg.values().toList())
            else -> {}
        }
    }

    /**
     * ERROR and RESULT are registered together with the listener, so those two always pass the
     * `isPresent` check in `onIdcheckioInteraction`.
     */
    fun setInteractionListener(listener: IdcheckioInteractionInterface) {
        interactionListenerUtils.interactionInterface = listener
        interactionListenerUtils.registerInteraction(IdcheckioInteraction.ERROR)
        interactionListenerUtils.registerInteraction(IdcheckioInteraction.RESULT)
    }

    override fun onCameraDisconnection() {
        isStarted = false
    }

    /**
     * Only `TAKE_PICTURE_FAILED` is reported, as a fatal internal error. Any error code marks the
     * manager as not started.
     */
    override fun onCameraError(error: Int) {
        if (error == EnumInternalError.TAKE_PICTURE_FAILED.code) {
            onSdkFailed(ErrorMsg(IdcheckioError.INTERNAL_ERROR, EnumInternalError.TAKE_PICTURE_FAILED.code,
                    "An hardware exception occured while using the camera."), true)
        }
        isStarted = false
    }

    /**
     * Nothing is forwarded unless a listener is set and this interaction was registered; otherwise
     * only a warning is logged.
     */
    override fun onIdcheckioInteraction(interaction: IdcheckioInteraction, data: Any?) {
        LoggingService.writeLog(TAG, "onIdcheckioInteraction(" + interaction.name + ")", EnumLogLevel.DEBUG)
        if (interactionListenerUtils.interactionInterface != null && interactionListenerUtils.isPresent(interaction)) {
            when (interaction) {
                IdcheckioInteraction.DATA -> {
                    // The raw `Data` is parsed against the current capture parameters. The
                    // attached Accept and Decline commands let the receiver answer the result;
                    // `!!` requires `initCommand` to have run.
                    val idcheckioResult = ProtobufUtils.parseData(data as Data, captureParams)
                    val dataMsg: IdcheckioMsg = DataMsg(idcheckioResult)
                    dataMsg.commands[EnumCommand.AcceptResults] = commands[EnumCommand.AcceptResults]!!
                    dataMsg.commands[EnumCommand.DeclineResults] = commands[EnumCommand.DeclineResults]!!

                    interactionListenerUtils.interactionInterface?.onIdcheckioInteraction(interaction, dataMsg)
                }
                IdcheckioInteraction.UI -> {
                    val uiMsg = data as IdcheckioUIMsg
                    val itialMsg: IdcheckioMsg = UIMsg(uiMsg)
                    // Commands are attached by message: both verso prompts carry ScanVerso, only
                    // the skippable one adds SkipVerso, SHOW_FLASH carries both flash commands,
                    // and SHOW_MANUAL_BUTTON carries TakePicture.
                    when (uiMsg) {
                        IdcheckioUIMsg.PROMPT_SCAN_VERSO_NON_SKIPABLE -> itialMsg.commands[EnumCommand.ScanVerso] = commands[EnumCommand.ScanVerso]!!
                        IdcheckioUIMsg.PROMPT_SCAN_VERSO_SKIPABLE -> {
                            itialMsg.commands[EnumCommand.ScanVerso] = commands[EnumCommand.ScanVerso]!!
                            itialMsg.commands[EnumCommand.SkipVerso] = commands[EnumCommand.SkipVerso]!!
                        }
                        IdcheckioUIMsg.SHOW_FLASH -> {
                            itialMsg.commands[EnumCommand.StartFlash] = commands[EnumCommand.StartFlash]!!
                            itialMsg.commands[EnumCommand.StopFlash] = commands[EnumCommand.StopFlash]!!
                        }
                        IdcheckioUIMsg.SHOW_MANUAL_BUTTON -> itialMsg.commands[EnumCommand.TakePicture] = commands[EnumCommand.TakePicture]!!
                        else -> {}
                    }
                    interactionListenerUtils.interactionInterface!!.onIdcheckioInteraction(interaction, itialMsg)
                }
                IdcheckioInteraction.QUAD -> {
                    val quad = data as Quad

                    val quadMsg: IdcheckioMsg = QuadMsg(quad)
                    interactionListenerUtils.interactionInterface?.onIdcheckioInteraction(interaction, quadMsg)
                }
                // RESULT and ERROR end the session: the view is stopped after the listener has
                // been called.
                IdcheckioInteraction.RESULT -> {
                    interactionListenerUtils.interactionInterface?.onIdcheckioInteraction(interaction, data)
                    idcheckioView.stop(false)
                }
                IdcheckioInteraction.ERROR -> {
                    interactionListenerUtils.interactionInterface?.onIdcheckioInteraction(interaction, data)
                    idcheckioView.stop(false)
                }
                else -> interactionListenerUtils.interactionInterface?.onIdcheckioInteraction(interaction, data)
            }
        } else {
            LoggingService.writeLog(TAG, "onIdcheckioInteraction: no interactionInterface defined for " + interaction.name, EnumLogLevel.WARN)
        }
    }

    /**
     * When a `CisManager` is set, the result goes to it instead, and the view is not stopped here.
     * Without a listener, the result is dropped after a warning, and the view is stopped in both
     * remaining cases.
     */
    override fun onSdkEnd(result: IdcheckioResult) {
        if (interactionListenerUtils.interactionInterface != null) {
            if (cisManager != null) {
                cisManager?.sendResult(result)
            } else {
                interactionListenerUtils.interactionInterface!!.onIdcheckioInteraction(IdcheckioInteraction.RESULT, result)
                idcheckioView.stop(false)
            }
        } else {
            LoggingService.writeLog(TAG, "You need to give an interface to the sdk to receive the final result of the capture.", EnumLogLevel.WARN, null)
            idcheckioView.stop(false)
        }
    }

    /**
     * The error goes to the listener whenever one is set. Only `fatal` decides whether the view
     * stops, whether or not a listener exists.
     */
    override fun onSdkFailed(error: ErrorMsg, fatal: Boolean) {
        if (interactionListenerUtils.interactionInterface != null) {
            interactionListenerUtils.interactionInterface!!.onIdcheckioInteraction(IdcheckioInteraction.ERROR, error)
        } else {
            LoggingService.writeLog(TAG, "You need to give an interface to the sdk to receive the final result of the capture.", EnumLogLevel.WARN, null)
        }
        if (fatal) {
            idcheckioView.stop(false)
        }
    }

    override fun onFatalError() {
        idcheckioView.stop(false)
    }

    /**
     * Goes through the same `start` path, including its parameter check and the guard against a
     * second start.
     */
    override fun onCisReady(captureParams: CaptureParams) {
        start(captureParams)
    }

    /**
     * Does nothing when there is no camera module or camera view.
     */
    fun updateCameraView(w: Int, h: Int) {
        LoggingService.writeLog(TAG, "Updating camera view...", EnumLogLevel.INFO, null)
        (modules[EnumModule.CAMERA] as? CameraModule)?.mCameraService?.cameraView?.resetViewSize(w, h)
    }

    /**
     * Before `start`, this stores the parameters and builds the UI module, so `start` can link the
     * camera to it and call back here. After `start`, it only asks an existing UI module to set up
     * its view.
     */
    fun initView(captureParams: CaptureParams? = null) {
        if (isStarted) {
            (modules[EnumModule.UI] as? UIModule)?.initView()
        } else {
            this.captureParams = captureParams
            initUI()
            initViewOnStart = true
        }
    }

    /**
     * Throws if the UI module was never created or failed to initialize.
     */
    fun viewModel(): SdkViewModel = (modules[EnumModule.UI] as UIModule).viewModel

    override fun onMsg(msg: EnumMsg, data: Any?) {
        when (msg) {
            // Handshake example: when the button is clicked first, `isNfcWaitingToStart` becomes
            // true, and this message then raises `NFC_READY_TO_START`. When this message comes
            // first, it only marks the activity as ready.
            EnumMsg.NFC_ACTIVITY_READY -> if (isNfcWaitingToStart) {
                isNfcWaitingToStart = false
                Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_READY_TO_START, null)
            } else {
                isNfcActivityReady = true
            }
            EnumMsg.NFC_ERROR -> {
                // Each mapped error overwrites any earlier one, so only the last error before
                // `onNfcEnd` is reported. Unmapped errors leave the stored value unchanged.
                val error = (data as NFCMessage).error
                if (error != null) {
                    when (error) {
                        NFCMessage.Error.CARD_DISAPPEARED -> emrtdError = ErrorMsg(IdcheckioError.CHIP_DISAPPEARED, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_chip_disappeared))
                        NFCMessage.Error.CARD_DETECTION_TIMEOUT -> emrtdError = ErrorMsg(IdcheckioError.CHIP_DETECTION_TIMEOUT, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_detection_timeout))
                        NFCMessage.Error.NFC_DISABLED -> emrtdError = ErrorMsg(IdcheckioError.NFC_DISABLED, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_nfc_disabled))
                        NFCMessage.Error.NETWORK_ERROR -> emrtdError = ErrorMsg(IdcheckioError.NETWORK_ERROR, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_network_error))
                        NFCMessage.Error.SESSION_CANCELLED -> emrtdError = ErrorMsg(IdcheckioError.EMRTD_SESSION_FAILED, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_emrtd_session_failed))
                        // Only the MISC case uses the text carried in the message rather than a
                        // localized string.
                        NFCMessage.Error.MISC -> emrtdError = ErrorMsg(IdcheckioError.EMRTD_SESSION_FAILED, null, data.miscError)
                        NFCMessage.Error.CARD_RESPONSE_TIMEOUT -> emrtdError = ErrorMsg(IdcheckioError.EMRTD_SESSION_FAILED, null, idcheckioView.resources.getString(R.string.idcheckio_sdk_error_emrtd_session_failed))
                        else -> { }
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Sets up the document-chip flow. The Back command is replaced with the liveness flag set, and
     * `restartSdkApi` runs before the network and UI modules are re-initialized against the
     * message handler. The NFC activity is launched last.
     */
    override fun onStartEmrtd(captureParams: CaptureParams) {
        this.captureParams = captureParams
        val back = EnumCommandInternal.Back
        // Throws if there are no extra parameters, or if the token is missing or not a `String`.
        val sdkToken = captureParams.extraParameters!![EnumExtraParameters.TOKEN] as String
        val sdkEnvironment = captureParams.extraParameters?.get(EnumExtraParameters.SDK_ENVIRONMENT) as? SdkEnvironmentInternal
        commands[back] = Back(mContext, true, sdkToken, sdkEnvironment)

        (modules[EnumModule.UI] as UIModule).setCommand(back, commands[back]!!)

        restartSdkApi()

        val networkModule = modules[EnumModule.NETWORK]
        networkModule?.let {
            it.initModule(Idcheckio.msgHandler)
            it.start()
        }

        val uiModule = modules[EnumModule.UI]
        uiModule?.let {
            it.initModule(Idcheckio.msgHandler)
            it.start()
        }

        startNfcManager()
    }

    /**
     * The other half of the handshake in `onMsg`: it starts NFC if the activity is already ready,
     * otherwise it leaves a flag for `NFC_ACTIVITY_READY` to act on.
     */
    override fun onStartButtonClick() {
        if (isNfcActivityReady) {
            isNfcActivityReady = false
            Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_READY_TO_START, null)
        } else {
            isNfcWaitingToStart = true
        }
    }

    /**
     * NFC starts only when the host activity is locked to portrait. Otherwise, portrait is
     * requested from the view, and a null activity also takes that branch.
     */
    override fun onDocumentCreatedForEmrtd() {
        if (idcheckioView.activity != null && idcheckioView.activity!!.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            startNfc()
        } else {
            idcheckioView.requestPortraitForNfc()
        }
    }

    /**
     * Subscribes to the two NFC messages that `onMsg` handles; `onNfcEnd` removes the same
     * subscription.
     */
    fun startNfc() {
        Idcheckio.msgHandler.registerListenerForMsgList(this, listOf(EnumMsg.NFC_ACTIVITY_READY, EnumMsg.NFC_ERROR), false)
        cisManager?.showNfcTutorial()
    }

    /**
     * Passes the current capture parameters to the activity under the "params" key, with request
     * code 951.
     */
    private fun startNfcManager() {
        val intent = Intent(idcheckioView.context, NfcManagerActivity::class.java)
        intent.putExtra("params", captureParams)
        idcheckioView.startActivityForResult(intent, 951)
    }

    /**
     * The message handler is started again after the SDK API, so that the modules re-initialized
     * in `onStartEmrtd` attach to a running handler.
     */
    private fun restartSdkApi() {
        Idcheckio.startOrRestartSdkApi(mContext)
        Idcheckio.startMsgHandler()
    }

    /**
     * Unsubscribes first, then passes the stored error (or null) to the `CisManager`. It resets
     * both handshake flags so a new NFC run starts clean, and it requires the UI module to exist.
     */
    override fun onNfcEnd() {
        Idcheckio.msgHandler.removeListenerForMsgList(this, listOf(EnumMsg.NFC_ACTIVITY_READY, EnumMsg.NFC_ERROR))
        cisManager?.onNfcEnd(emrtdError)
        emrtdError = null
        isNfcActivityReady = false
        isNfcWaitingToStart = false
        (modules[EnumModule.UI] as UIModule).onNfcEnd()
    }

    override fun onEnd(idcheckioResult: IdcheckioResult) {}
}
