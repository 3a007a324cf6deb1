/*
 * Runs the SDK's lifecycle as one shared object: permission checks, loading and online activation
 * of the licence, loading the native library, copying assets with an early native init, and
 * starting the native api with its component pipes. activate is the entry point. It settles the
 * environment, may stop a running instance, builds the Dagger graph, requests permissions and then
 * calls startInit. startInit reads the licence from assets and activates it on a new thread, which
 * then starts the asset copy, starts the api directly, or leaves the start to onCopyDone.
 * initStatus, startOnPreloadDone, earlyInitDone and nativeLibsLoaded are shared by the caller's
 * thread, the activation thread and the copy task. Every outcome reaches the integrator through
 * initEnd.
 */
package com.welnolin.idcheckio.sdk.component

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.net.Uri
import android.os.AsyncTask
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.welnolin.android.etrace.RemoteTrace
import com.welnolin.android.etrace.utils.exceptions.NativeException
import com.welnolin.android.mss.MSSecurity
import com.welnolin.android.sdkapi.ComponentType
import com.welnolin.android.sdkapi.SdkApi
import com.welnolin.android.sdkapi.SdkPipe
import com.welnolin.idcheckio.di.DaggerSdkAppComponent
import com.welnolin.idcheckio.di.SdkAppComponent
import com.welnolin.idcheckio.di.SdkAppModule
import com.welnolin.idcheckio.gateway.network.interceptor.BaseUrlInterceptor
import com.welnolin.idcheckio.sdk.bean.CISContext
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.EnumInternalError
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.SdkEnvironment
import com.welnolin.idcheckio.sdk.bean.SdkEnvironmentInternal
import com.welnolin.idcheckio.sdk.handler.MsgHandler
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioCallback
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.InitStatus
import com.welnolin.idcheckio.sdk.manager.UploadManager
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.security.SecurityService
import com.welnolin.idcheckio.sdk.task.CopyAssetsTask
import com.welnolin.idcheckio.sdk.task.ICopyAssetsCallback
import com.welnolin.idcheckio.sdk.utils.ConfigUtils
import com.welnolin.idcheckio.sdk.utils.EnumUtils
import com.welnolin.idcheckio.sdk.utils.IOUtils
import com.welnolin.idcheckio.sdk.utils.ResourcesUtilsKt
import com.welnolin.idcheckio.sdk.utils.StorageUtils
import com.welnolin.idcheckio.sdk.utils.StringUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

/**
 * Facade used to use Idcheckio SDK
 */
object Idcheckio : ICopyAssetsCallback {


    /**
     * Request code passed to requestPermissions; verifyPermissions only evaluates results that
     * carry this same code and returns false for any other.
     */
    private const val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    /**
     * Replaced on every activate call and read by initEnd, so initEnd must not run before the
     * first activate or the lateinit access throws.
     */
    private lateinit var callback: IdcheckioCallback

    private val TAG = this::class.java.simpleName

    /**
     * Defaults to PROD; activate overwrites it by matching the public SdkEnvironment name, and a
     * change of value is what marks an environment switch.
     */
    internal var environment = SdkEnvironmentInternal.PROD

    /**
     * Set once activation wants the api started as soon as the asset copy has finished; written
     * and read under the object lock together with initStatus.
     */
    private var startOnPreloadDone = false
    /**
     * Extraction flag handed to SdkApi.earlyInit in onCopyDone; preload or the activation thread
     * sets it before calling copyAssets.
     */
    private var isExtractDataNeeded = false

    /**
     * Kept so the activation thread can put applicationID and certificateHash into its logs and
     * error messages.
     */
    private var securityService: SecurityService? = null

    /**
     * Last copy task started; copyAssets starts a new one only when this one is not RUNNING.
     */
    private var copyTask: CopyAssetsTask? = null

    /**
     * activate combines this flag with initStatus to decide between stopping, reusing or fully
     * starting; stop resets it and a successful start sets it again.
     */
    private var nativeLibsLoaded = false

    /**
     * Set after SdkApi.earlyInit has run, which turns every later preload call into a no-op.
     */
    private var earlyInitDone = false

    /**
     * Built by initDagger on the first activate; later activate calls keep it and only call
     * BaseUrlInterceptor.updateHost.
     */
    internal lateinit var sdkAppComponent: SdkAppComponent

    /**
     * Readable from outside but written only here. Usual paths: NOT_STARTED or PRELOADING to
     * PRELOAD_DONE to SUCCESS or FAILED, and stop moves SUCCESS through STOPPING to
     * WAITING_FOR_RESTART.
     */
    @JvmStatic
    var initStatus = InitStatus.NOT_STARTED
        private set

    /**
     * Given the six component pipes by startMsgHandler.
     */
    internal var msgHandler: MsgHandler = MsgHandler()

    /**
     * Filled from MSSecurity after a successful activation; null before that.
     */
    internal var licenceFeatures: Map<String, String>? = null
        private set

    /**
     * Both are set only by setExternalCredentials, and realm keeps its previous value when an
     * empty one is passed.
     */
    internal var accessToken: String? = null
    internal var realm: String? = null

    /**
     * Device pipelines
     */
    private var devicePipe: SdkPipe? = null

    /**
     * UI pipelines
     */
    private var uiPipe: SdkPipe? = null

    /**
     * Camera pipelines
     */
    private var cameraPipe: SdkPipe? = null

    /**
     * Sensor pipelines
     */
    private var sensorPipe: SdkPipe? = null

    /**
     * Network pipelines
     */
    private var networkPipe: SdkPipe? = null

    /**
     * NFC pipelines
     */
    private var nfcPipe: SdkPipe? = null

    /**
     * Check if all permissions are authorized
     * @param activity
     * *
     * @return true if you have authorized all permission request
     */
    private fun checkAndRequestPermissions(activity: Activity, readPhoneState: Boolean, recordAudio: Boolean): Boolean {
        // All three states are read up front, but read phone state and record audio only count
        // when their flag is true. Example: readPhoneState=false, recordAudio=true, camera granted
        // and audio denied requests only RECORD_AUDIO and returns false.
        var cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        var readPhonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
        var recordAudioPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
        val listPermissionsNeeded = ArrayList<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (readPhoneState && readPhonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (recordAudio && recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)

        }

        // Nothing here resumes initialisation after the system dialog: startInit is only reached
        // when a later activate call finds every needed permission granted.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toTypedArray(),
                    REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    /**
     * Activate idcheckio sdk, the initialization will run until the callback is called.<br/>
     *
     *
     * <div>Your Application ID/SHA1 should match the license file.</div>
     *
     * @param licenseFilename name of the licence file in the assets, the `.axt` extension is added if missing
     * @param callback      a callback object must be implemented, it will notified success/failure of init.
     * @param activity      current activity, used to request the missing permissions
     * @param extractData   if set to true the sdk data are extracted when the assets are copied
     * @param disableImeiForActivation if false the read phone state permission is requested
     * @param disableAudioForLiveness if false the record audio permission is requested
     * @param environment   environment of use for the sdk, default : `SdkEnvironment.PROD`
     */
    @JvmStatic
    @JvmOverloads
    fun activate(licenseFilename: String, callback: IdcheckioCallback, activity: Activity, extractData: Boolean = true,
                 disableImeiForActivation: Boolean = true, disableAudioForLiveness: Boolean = true,
                 environment: SdkEnvironment = SdkEnvironment.PROD) {
        LoggingService.writeLog(
            TAG,
            "Starting initialization of idcheckio sdk (initStatus=${initStatus}, environment=$environment)... ",
            EnumLogLevel.INFO
        )

        // Replaced before any early return, so the result of this call goes to this callback even
        // when a previous one is still pending.
        Idcheckio.callback = callback

        var isEnvSwitching = false
        // Maps the public value onto the internal enum by name. When the mapped value differs from
        // the stored one, isEnvSwitching becomes true.
        if(EnumUtils.isValidEnum(SdkEnvironmentInternal::class.java, environment.name)
            || EnumUtils.isValidEnum(SdkEnvironment::class.java, environment.name)) {
            if(Idcheckio.environment != SdkEnvironmentInternal.valueOf(environment.name)) {
                isEnvSwitching = true
            }
            Idcheckio.environment = SdkEnvironmentInternal.valueOf(environment.name)
            LoggingService.writeLog(TAG,
                "Matching internal environment -> $environment (isEnvironmentSwitch=${isEnvSwitching})",
                EnumLogLevel.DEBUG
            )
        } else {
            LoggingService.writeLog(
                TAG,
                "Invalid environment -> $environment",
                EnumLogLevel.WARN
            )
        }

        // Three cases. If the library is loaded and the environment changed, stop then do a full
        // init. If it is loaded, the environment is unchanged and the status is SUCCESS, report
        // success at once without reading the licence again. Otherwise carry on. stop only acts
        // when the status is SUCCESS.
        if(nativeLibsLoaded && isEnvSwitching) {
            // Native libs were already loaded in a different environment, need to stop them before re-initialize
            // This happens when we switch environment after the first successful call
            LoggingService.writeLog(
                TAG,
                "Re-activation : stopping native libs",
                EnumLogLevel.DEBUG
            )
            Idcheckio.stop()
        } else if (nativeLibsLoaded && initStatus == InitStatus.SUCCESS) {
            LoggingService.writeLog(
                TAG,
                "Re-activation : nothing changed, good to go",
                EnumLogLevel.DEBUG
            )
            initEnd(activity, true)
            return
        }

        // A licence stored locally under the previous environment is cleared, so activation runs
        // again for the new one.
        if(isEnvSwitching && StorageUtils.checkLocalInstanceExists(activity)) {
            StorageUtils.clearLocalLicense(activity)
        }

        // The first call builds the Dagger graph for the current environment; later calls keep the
        // graph and call BaseUrlInterceptor.updateHost instead.
        if(!::sdkAppComponent.isInitialized) {
            Idcheckio.initDagger(activity.application)
        } else {
            BaseUrlInterceptor.updateHost()
        }

        // The disable flags are inverted here: passing true for a disable flag means that
        // permission is neither requested nor required.
        if(checkAndRequestPermissions(activity, !disableImeiForActivation, !disableAudioForLiveness)){
            startInit(licenseFilename, activity, extractData, isEnvSwitching)
        } else {
            LoggingService.writeLog(TAG, "Missing permissions", EnumLogLevel.WARN)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun preload(activity: Activity, extractData: Boolean = true) {
        // A second preload after early init returns at once; while a copy is still running,
        // copyAssets itself refuses to start another.
        if(earlyInitDone) {
            return
        }
        // PRELOADING tells startInit not to load the library again and tells the activation thread
        // to wait for onCopyDone before starting the api.
        initStatus = InitStatus.PRELOADING
        System.loadLibrary("idcheckiosdk")
        nativeLibsLoaded = true
        isExtractDataNeeded = extractData
        Idcheckio.copyAssets(activity)
    }

    /**
     * stop the core sdk
     */
    @JvmStatic
    fun stop() {
        // Only a SUCCESS instance is stopped; in every other state this call does nothing.
        // WAITING_FOR_RESTART lets startInit run again and makes startSdkApi skip trace and crash
        // dump setup.
        if (initStatus == InitStatus.SUCCESS) {
            initStatus = InitStatus.STOPPING
            nativeLibsLoaded = false
            SdkApi.stop()
            initStatus = InitStatus.WAITING_FOR_RESTART
        }
    }

    /**
     * read a specified permission
     * @param requestCode request code send when the permissions are requested
     * *
     * @param permissions permissions requested
     * *
     * @param grantResults results of permission request
     */
    @JvmStatic
    fun verifyPermissions(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // Every permission first defaults to granted, so a permission left out of the request
        // counts as granted; actual results then overwrite those defaults by index.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

            val perms = HashMap<String, Int>()
            perms[Manifest.permission.CAMERA] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.RECORD_AUDIO] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.READ_PHONE_STATE] = PackageManager.PERMISSION_GRANTED
            // An empty grantResults array skips all checks and returns true.
            if (grantResults.isNotEmpty()) {
                // Fill with actual results from user
                for (i in permissions.indices) {
                    perms[permissions[i]] = grantResults[i]
                }
                // Across the branches, false comes back only when camera is denied. Example:
                // camera granted, audio denied and phone granted hits the second branch and
                // returns true; camera denied falls through to the else branch.
                if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.RECORD_AUDIO] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.READ_PHONE_STATE] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    LoggingService.writeLog(TAG, "Read phone state and camera services permission granted", EnumLogLevel.INFO)

                } else if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.READ_PHONE_STATE] == PackageManager.PERMISSION_GRANTED) {
                    LoggingService.writeLog(TAG, "Read phone state and camera services permission granted", EnumLogLevel.INFO)

                } else if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.READ_PHONE_STATE] != PackageManager.PERMISSION_GRANTED) {
                    LoggingService.writeLog(TAG, "Read phone state permission refused and camera permission granted", EnumLogLevel.INFO)

                } else if (perms[Manifest.permission.CAMERA] == PackageManager.PERMISSION_GRANTED
                    && perms[Manifest.permission.RECORD_AUDIO] != PackageManager.PERMISSION_GRANTED) {
                    LoggingService.writeLog(TAG, "Record audio permission refused and camera permission granted", EnumLogLevel.INFO)

                } else {
                    LoggingService.writeLog(TAG, "Some permissions are not granted ask again ", EnumLogLevel.INFO)
                    return false
                }
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun getSdkVersion(): String{
        // Joins a fixed SDK version with the core version from ConfigUtils; the activation thread
        // also logs this string.
        return "5.9.0 (Core ${ConfigUtils.sdkVersion})"
    }

    private fun startInit(licenseName: String, activity: Activity, extractData: Boolean, isEnvironmentSwitch: Boolean) {
        LoggingService.writeLog(
            TAG, "startInit(initStatus=${initStatus}, isEnvironmentSwitch=${isEnvironmentSwitch})", EnumLogLevel.DEBUG)
        // Init may proceed from NOT_STARTED, FAILED, PRELOADING, PRELOAD_DONE or
        // WAITING_FOR_RESTART, or from SUCCESS during an environment switch. PENDING reports
        // ALREADY_INITIALIZING. Any other state, such as SUCCESS without a switch, reports success
        // without doing anything.
        if(!(initStatus == InitStatus.NOT_STARTED || initStatus == InitStatus.FAILED
            || initStatus == InitStatus.PRELOADING || initStatus == InitStatus.PRELOAD_DONE
            || (initStatus == InitStatus.SUCCESS && isEnvironmentSwitch)
            || initStatus == InitStatus.WAITING_FOR_RESTART
            )) {
            if(initStatus == InitStatus.PENDING) {
                val message = "Init already running, wait before trying init again."
                initEnd(activity, false, ErrorMsg(IdcheckioError.ALREADY_INITIALIZING, message= message))
                LoggingService.writeLog(
                    TAG,
                    message,
                    EnumLogLevel.WARN
                )
            } else {
                LoggingService.writeLog(
                    TAG,
                    "Init is already successful, you don't have to use init again",
                    EnumLogLevel.INFO
                )
                initEnd(activity, true)
            }
            return
        }

        // Generate the installation UID on the first launch
        val savedUid = StorageUtils.getStringParameter(activity, StorageUtils.PHONE_INSTALLATION_UID, "")
        // An empty stored value means no UID was saved yet, so a random UUID is written once and
        // kept across later launches.
        if (savedUid == "") {
            StorageUtils.setStringParameter(activity, StorageUtils.PHONE_INSTALLATION_UID, UUID.randomUUID().toString())
        }

        // Load native libs if needed, if Idcheckio.preload called before an activate, this block won't be used
        if(!(initStatus == InitStatus.PRELOADING || initStatus == InitStatus.PRELOAD_DONE) && !nativeLibsLoaded) {
            System.loadLibrary("idcheckiosdk")
            nativeLibsLoaded = true
        }

        val assetManager = activity.assets
        var inputStream: InputStream? = null
        var licenceAsString : String
        // Adds the extension unless the name already contains it anywhere, ignoring case. Example:
        // "licence" becomes "licence.axt", and "Licence.AXT" stays as it is.
        var licenseName = if(StringUtils.containsIgnoreCase(licenseName, ".axt")) licenseName else "$licenseName.axt"

        try {
            inputStream = assetManager.open(licenseName, AssetManager.ACCESS_BUFFER)
            val licenceByteArray = IOUtils.toByteArray(inputStream)
            // Kotlin's String(ByteArray) decodes as UTF-8; this text is what SecurityService
            // receives.
            licenceAsString = String(licenceByteArray)

            // The SHA-1 of the raw licence bytes is only written to the log in hex; it does not
            // affect the outcome. A missing algorithm is reported like a missing file.
            val md: MessageDigest = MessageDigest.getInstance("SHA-1")
            val digest: ByteArray = md.digest(licenceByteArray)
            LoggingService.writeLog(TAG, "Licence SHA-1 : ${StringUtils.byte2HexFormatted(digest)}", EnumLogLevel.INFO)

            // Closed here on success. Both catch paths use closeQuietly instead, so a failing
            // close cannot hide the original error.
            inputStream.close()
            inputStream = null
        } catch (e: IOException) {
            // FAILED is one of the states startInit accepts, so a later activate can retry after
            // the licence file is fixed.
            initStatus = InitStatus.FAILED
            closeQuietly(inputStream)
            LoggingService.writeLog(TAG, "Failed to open licence file : $licenseName", EnumLogLevel.ERROR, e)
            val message = "Failed to open licence file : $licenseName"
            initEnd(activity, false, ErrorMsg(IdcheckioError.MISSING_LICENSE_FILE, message = message))
            return
        } catch (e: NoSuchAlgorithmException) {
            initStatus = InitStatus.FAILED
            closeQuietly(inputStream)
            LoggingService.writeLog(TAG, "Failed to open Licence file : $licenseName", EnumLogLevel.ERROR, e)
            val message = "Failed to open licence file : $licenseName"
            initEnd(activity, false, ErrorMsg(IdcheckioError.MISSING_LICENSE_FILE, message = message))
            return
        }

        LoggingService.writeLog(TAG, "Adding security service to MSSecurity", EnumLogLevel.DEBUG)
        // The service is built from the licence text and registered with the MSSecurity singleton
        // before activate() is called on that same singleton.
        securityService = SecurityService(licenceAsString, activity)
        MSSecurity.getInstance().register(securityService)
        // Activate the licence on a background thread, then start the native api
        val activationThread = object: Thread() {
            override fun run() {
                try {
                    LoggingService.writeLog(TAG, "Starting sdk activation (${getSdkVersion()}).", EnumLogLevel.INFO)

                    val res = MSSecurity.getInstance().activate()

                    LoggingService.writeLog(TAG, "Init : activation done", EnumLogLevel.INFO)
                    // A false result reports INVALID_LICENSE_FILE with the app id and certificate
                    // hash. Any exception reports INTERNAL_ERROR with the LICENSE_SERVER_ERROR
                    // code.
                    if (res) {

                        licenceFeatures = MSSecurity.getInstance().licenseFeatures
                        LoggingService.writeLog(TAG, "Sdk is activated : ${securityService?.applicationID ?: null}", EnumLogLevel.INFO)
                        // NOT_STARTED means no preload, so assets are copied and onCopyDone starts
                        // the api. PRELOAD_DONE means assets are ready, so start now. PRELOADING
                        // defers the start to onCopyDone unless the copy ended meanwhile. Any other state restarts the native api
                        // without early init.
                        if(initStatus == InitStatus.NOT_STARTED){
                            LoggingService.writeLog(TAG, "Starting assets copy.", EnumLogLevel.INFO)
                            isExtractDataNeeded = extractData
                            startOnPreloadDone = true
                            copyAssets(activity)
                        } else if(initStatus == InitStatus.PRELOAD_DONE) {
                            startSdkApi(activity)
                        } else if(initStatus == InitStatus.PRELOADING) {
                            LoggingService.writeLog(TAG, "Start on preload done : true", EnumLogLevel.DEBUG)
                            // Pairs with the lock in onCopyDone so the api starts exactly once. If
                            // activation locks first, it sets the flag and sees PRELOADING, and
                            // onCopyDone later sees the flag and starts. If the copy locks first,
                            // it sets PRELOAD_DONE and sees the flag false, and this block then
                            // starts.
                            val copyAlreadyDone = synchronized(this@Idcheckio) {
                                startOnPreloadDone = true
                                initStatus != InitStatus.PRELOADING
                            }
                            if(copyAlreadyDone) {
                                startSdkApi(activity)
                            }
                        } else {
                            // Covers states such as FAILED or WAITING_FOR_RESTART. It starts the
                            // native api directly, without early init, temp folder reset or trace
                            // setup, and notifies through initEnd because restart is false.
                            startOrRestartSdkApi(activity, false)
                        }

                    } else {
                        LoggingService.writeLog(TAG, "Error during activation : ${securityService?.applicationID}/${securityService?.certificateHash}", EnumLogLevel.ERROR)
                        val message = "Failed to init the sdk, check your AppId/SHA1: ${securityService?.applicationID}/${securityService?.certificateHash}"
                        initEnd(activity, false, ErrorMsg(IdcheckioError.INVALID_LICENSE_FILE, message = message))
                    }
                } catch (e: Exception) {
                    val message = "An error occurred during activation : "
                    initEnd(activity, false, ErrorMsg(IdcheckioError.INTERNAL_ERROR, EnumInternalError.LICENSE_SERVER_ERROR.code, e.message))
                    LoggingService.writeLog(TAG, message, EnumLogLevel.ERROR, e)
                }
            }
        }
        activationThread.start()
    }

    internal fun copyAssets(activity: Activity) {
        // A finished or never-started task is replaced by a new one that has this object as its
        // ICopyAssetsCallback; a running one is left alone.
        if (Idcheckio.copyTask == null || Idcheckio.copyTask?.status !== AsyncTask.Status.RUNNING) {
            Idcheckio.copyTask = CopyAssetsTask(this)
            copyTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity)
        }
    }

    override fun onCopyDone(activity: Activity) {
        // Early init runs only from PRELOADING or NOT_STARTED; in any other state this only
        // decides whether to start. Example without preload: the status is NOT_STARTED and
        // startOnPreloadDone was set true before the copy, so earlyInit runs and the api starts
        // immediately.
        val startNow = synchronized(this) {
            if (Idcheckio.initStatus == InitStatus.PRELOADING || Idcheckio.initStatus == InitStatus.NOT_STARTED) {
                SdkApi.earlyInit(ResourcesUtilsKt.getResourcesPath(activity), Idcheckio.isExtractDataNeeded)
                earlyInitDone = true
                initStatus = InitStatus.PRELOAD_DONE
            }
            startOnPreloadDone
        }
        if(startNow) {
            startSdkApi(activity)
        }
    }

    internal fun startSdkApi(activity: Activity) {
        LoggingService.writeLog(
            TAG, "startSdkApi(initStatus=${initStatus})", EnumLogLevel.DEBUG)
        try {

            // Activate ZeroMQ traces
            if (Idcheckio.initStatus != InitStatus.WAITING_FOR_RESTART) {
                val remoteTrace = RemoteTrace();
                remoteTrace.setTraceLevel(RemoteTrace.TracePointType.Text, 4);
                remoteTrace.setTraceSelector(RemoteTrace.TracePointType.Text, "^((?!(Quadrilateral.cpp|SensorManager.cpp|Sample.h)).)*\$");


                // Lines left in the crash dump by an earlier run are logged as errors before
                // dumping is enabled again at the same path.
                val crash = File(activity.cacheDir.absolutePath, "crashdump")
                if (crash.exists()) {
                    val crashLines = crash.readLines()
                    for(line in crashLines) {
                        LoggingService.writeLog(TAG, line, EnumLogLevel.ERROR)
                    }
                }
                SdkApi.enableCrashDump(crash.path, "")
            }

        } catch (e: NativeException) {
            // A trace or crash dump setup failure is only logged; startup continues to the api
            // start below.
            LoggingService.writeLog(TAG, "Failed to initialize zmqtrace", EnumLogLevel.ERROR, e)
        } catch (e:Exception) {
            LoggingService.writeLog(TAG, "Failed to initialize zmqtrace", EnumLogLevel.ERROR, e)
        }

        // The temp folder is deleted with its contents and created again empty on every start.
        clearVideoDir(activity)
        File(activity.filesDir.absolutePath, "idcheckio_temp").mkdir()
        // "idcheckio_temp" extra folder to be used to store temporary idcheckio files (videos, renders...)

        if(!::sdkAppComponent.isInitialized) {
            // Covers a path that reaches here before activate has built the Dagger graph.
            initDagger(activity.application)
        }

        // Start first time if restart is false
        startOrRestartSdkApi(activity, false)
    }

    /**
     * A failing close is logged as WARN and swallowed, so callers on error paths keep their own
     * handling.
     */
    private fun closeQuietly(stream: InputStream?) {
        try {
            stream?.close()
        } catch (e: IOException) {
            LoggingService.writeLog(TAG, "Failed to close stream", EnumLogLevel.WARN, e)
        }
    }

    internal fun clearVideoDir(context: Context) {
        val videoDir = File(context.filesDir.absolutePath, "idcheckio_temp")
        if(videoDir.exists()){
            videoDir.deleteRecursively()
        }
    }

    /**
     * Registers six local component pipes, with camera the only one registered with image support,
     * then starts the native api. restart=true still updates initStatus and nativeLibsLoaded but
     * does not call initEnd.
     */
    internal fun startOrRestartSdkApi(activity: Activity, restart: Boolean = true) {

        LoggingService.writeLog(
            TAG,
            "startOrRestartSdkApi(initStatus=${initStatus}, restart=${restart}) > Register modules",
            EnumLogLevel.DEBUG
        )

        devicePipe = SdkApi.registerLocalComponent(ComponentType.DEVICE)
        uiPipe = SdkApi.registerLocalComponent(ComponentType.UI)
        cameraPipe = SdkApi.registerLocalComponentWithImage(ComponentType.CAMERA)
        sensorPipe = SdkApi.registerLocalComponent(ComponentType.SENSOR)
        networkPipe = SdkApi.registerLocalComponent(ComponentType.NETWORK)
        nfcPipe = SdkApi.registerLocalComponent(ComponentType.NFC)

        val start = SdkApi.start(0)

        if (start) {
            LoggingService.writeLog(TAG, "Idcheckiosdk start with success", EnumLogLevel.INFO)
            initStatus = InitStatus.SUCCESS
            nativeLibsLoaded = true
            if(!restart) {
                initEnd(activity, true)
            }
        } else {
            LoggingService.writeLog(TAG, "Idcheckiosdk failed to start", EnumLogLevel.INFO)
            initStatus = InitStatus.FAILED
            if(!restart) {
                initEnd(activity, false,
                    ErrorMsg(IdcheckioError.INTERNAL_ERROR,
                        EnumInternalError.SEQUENCER_START_FAILED.code, "Failed to start native api."))
            }
        }
    }

    /**
     * Does not change initStatus; it posts to the UI thread because it is also called from the
     * activation thread.
     */
    internal fun initEnd(activity: Activity, success: Boolean, error: ErrorMsg? = null) {
        LoggingService.writeLog(
            TAG, "initEnd(initStatus=${initStatus}, success=${success})", EnumLogLevel.DEBUG)
        // Notify the integrator on the UI thread
        activity.runOnUiThread {
            callback.onInitEnd(success, error)
        }
    }

    internal fun initDagger(app: Application) {
        LoggingService.writeLog(TAG, "initDagger(env=${environment})", EnumLogLevel.DEBUG)
        // Each call builds a new graph for the current environment and replaces any existing one.
        sdkAppComponent = DaggerSdkAppComponent.builder().sdkAppModule(SdkAppModule(app)).build()
    }

    /**
     * The pipes stay null until startOrRestartSdkApi has run, so calling this earlier hands null
     * values to the handler.
     */
    internal fun startMsgHandler() {
        // Start msgHandler to handle backend interruptions
        msgHandler.start(
            hashMapOf(
                Pair(EnumModule.CAMERA.seqModule, cameraPipe)
                , Pair(EnumModule.DEVICE.seqModule, devicePipe)
                , Pair(EnumModule.SENSOR.seqModule, sensorPipe)
                , Pair(EnumModule.UI.seqModule, uiPipe)
                , Pair(EnumModule.NETWORK.seqModule, networkPipe)
                , Pair(EnumModule.NFC.seqModule, nfcPipe)
            )
        )
    }


    /**
     * Send a request to the backend in order to perform an OCR/FV disposition
     *
     * @param context Activity context (if call from activity)
     * @param captureParams Sets of captureParameters given while capturing
     * @param side1ToUpload Uri of the image for the first side of the document (front side) or only document if there is only one face (passport, residence permit)
     * @param side2ToUpload (Optional) Uri of the image for the second side of the document
     * @param callback callback to handle the state of the request and the associated error or REST call answer according to the state of the request
     * @param isOnline (Optional) online flag given to the upload, false if not set
     * @param cisContext (Optional) context of the Comparison Identity Service's request, an empty context if not set
     */
    @JvmStatic
    fun analyze(context: Context, captureParams: CaptureParams, side1ToUpload: Uri,
                side2ToUpload: Uri? = null, callback: IdcheckioInteractionInterface,
                isOnline: Boolean? = null, cisContext: CISContext? = null) {
        // A new UploadManager handles each call; isOnline defaults to false and cisContext to a
        // context with all five fields null.
        UploadManager().analyze(context, captureParams, side1ToUpload, side2ToUpload, isOnline ?: false
            , cisContext ?: CISContext(null,null, null, null, null), callback
        )
    }

    @JvmStatic
    fun setExternalCredentials(accessToken: String, realm: String = "") {
        // The token is always replaced. realm changes only when non-empty, so the default "" keeps
        // the previously set realm.
        this.accessToken = accessToken
        if(realm.isNotEmpty()) {
            this.realm = realm
        }
    }

}
