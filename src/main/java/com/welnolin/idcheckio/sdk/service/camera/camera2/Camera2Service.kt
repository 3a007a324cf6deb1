/*
 * Drives an Android Camera2 device for the SDK: it lists usable cameras, opens the chosen one on a
 * background handler thread, and builds a preview capture session. That session feeds both a
 * SurfaceViewRenderer texture and a YUV ImageReader. Frames reaching onImageAvailable go to the
 * ICameraCallback one at a time, gated by sendPreview and enableSend. Still pictures use their own
 * JPEG reader and session, then the preview is rebuilt. startCamera must run before openCamera,
 * and the preview is built only once the device is open and the surface texture exists, since both
 * paths call createCameraPreview and it returns early while either is missing. A one-permit
 * semaphore spans the asynchronous open so closeCamera cannot run mid-open.
 */
package com.welnolin.idcheckio.sdk.service.camera.camera2

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE
import android.hardware.camera2.CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE
import android.hardware.camera2.CameraCharacteristics.CONTROL_MAX_REGIONS_AE
import android.hardware.camera2.CameraCharacteristics.FLASH_INFO_AVAILABLE
import android.hardware.camera2.CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS
import android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
import android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE
import android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseIntArray
import android.view.Surface
import androidx.core.content.ContextCompat
import com.welnolin.android.etrace.RemoteTrace
import com.welnolin.android.etrace.utils.exceptions.NativeException
import com.welnolin.idcheckio.sdk.bean.Characteristics
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.interfaces.camera.Facing
import com.welnolin.idcheckio.sdk.service.camera.CameraHandler
import com.welnolin.idcheckio.sdk.service.camera.CameraService
import com.welnolin.idcheckio.sdk.service.camera.CameraType
import com.welnolin.idcheckio.sdk.service.camera.ICameraCallback
import com.welnolin.idcheckio.sdk.service.camera.ICameraException
import com.welnolin.idcheckio.sdk.service.camera.view.SurfaceViewRenderer
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.video.MediaMuxerCaptureWrapper
import com.welnolin.idcheckio.sdk.utils.DeviceUtils
import com.welnolin.idcheckio.sdk.utils.ImageUtils
import com.welnolin.idcheckio.sdk.utils.SizeUtils
import com.welnolin.idcheckio.sdk.utils.Timer
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse
import com.google.protobuf.ByteString
import java.io.File
import java.lang.Math.toDegrees
import java.util.ArrayList
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.atan
import kotlin.math.roundToInt

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class Camera2Service(val cameraException: ICameraException?, val cameraCallback: ICameraCallback?, val documentType: DocumentType) : CameraService, ImageReader.OnImageAvailableListener {

    /**
     * Static tables and defaults shared by all instances; the two init blocks fill the tables
     * once, when the companion is first loaded.
     */
    companion object {
        private const val TAG = "Camera2Service"
        /**
         * Maps each Surface rotation constant to a degree value: ROTATION_0 to 90, ROTATION_90 to
         * 0, ROTATION_180 to 270 and ROTATION_270 to 180.
         */
        private val DEFAULT_ORIENTATIONS = SparseIntArray()
        /**
         * Each entry is the DEFAULT_ORIENTATIONS value plus 180, modulo 360; for example
         * ROTATION_0 gives 90+180=270 and ROTATION_90 gives 0+180=180.
         */
        private val INVERSE_ORIENTATIONS = SparseIntArray()

        /**
         * Used by getAllCameraInfos as orientationValue when a camera reports no
         * SENSOR_ORIENTATION.
         */
        private const val SENSOR_ORIENTATION_DEFAULT_DEGREES = 90
        private const val SENSOR_ORIENTATION_INVERSE_DEGREES = 270

        init {
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270)
            DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180)
        }

        init {
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90)
            INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0)
        }
    }

    /**
     * Set true by startCamera before any device is open, and again in onOpened. Cleared on
     * disconnect, error and stop, and on capture or configure failures. closePreviewSession and
     * onError both branch on it.
     */
    private var isStarted: Boolean = false

    /**
     * Lazy, so the first access needs context, which getAllCameraInfos or startCamera sets;
     * reading the lateinit context before that throws UninitializedPropertyAccessException.
     */
    private val cameraManager: CameraManager by lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Set only in onOpened and cleared on stop, close, disconnect and error. Most methods return
     * early or skip work while it is null, and the isMeteringArea helpers assume it is not null.
     */
    private var cameraDevice: CameraDevice? = null
    /**
     * Single permit: openCamera holds it for the length of an asynchronous open and closeCamera
     * holds it while closing, so the two exclude each other.
     */
    private val cameraOpenCloseLock = Semaphore(1)
    /**
     * True only while openCamera holds the permit and no device callback or open failure has given
     * it back yet.
     */
    private var openLockHeld = false

    /**
     * Gives the permit back at most once per open. A second call, such as onError after onOpened,
     * finds the flag false and returns false without releasing, so the semaphore never exceeds one
     * permit. The return value tells onError whether the open was still pending.
     */
    private fun releaseOpenLock(): Boolean {
        if (!openLockHeld) return false
        openLockHeld = false
        cameraOpenCloseLock.release()
        return true
    }

    /**
     * YUV reader created in openCamera; its surface joins the preview session so that frames
     * arrive in onImageAvailable.
     */
    private var imageReader: ImageReader? = null
    private var cameraCaptureSession: CameraCaptureSession? = null
    /**
     * Shared by updatePreview, the lock and flash methods and the LIVENESS sample capture. A
     * change to it reaches the device only when a new repeating request is built from it.
     */
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    private var backgroundThread: HandlerThread? = null
    /**
     * Handler on backgroundThread that receives session, capture and image callbacks; it is null
     * again after stopBackgroundThread.
     */
    private var backgroundHandler: Handler? = null

    /**
     * Created by startCamera; holds the SurfaceTexture the preview draws into and does the
     * recording started by startVideo.
     */
    private var mCameraView: SurfaceViewRenderer? = null

    /**
     * Set by startCamera. openCamera, createCameraPreview, takePicture and the video methods read
     * previewSize, pictureSize, captureType and videoActionId from it, so none of them may run
     * before startCamera.
     */
    private lateinit var characteristics: Characteristics

    private var isRecording: Boolean = false
    /**
     * Set by startPreview and cleared by stopPreview; onImageAvailable forwards frames only while
     * it is true.
     */
    private var sendPreview: Boolean = false
    /**
     * Ensures the LIVENESS measurement sample is taken once. resetSession clears it so the next
     * configured session samples again.
     */
    private var previewSampleDone = false
    /**
     * Read each time a preview request or still capture is built, so the flash state survives
     * createCameraPreview replacing the builder.
     */
    private var isFlashActivated = false
    /**
     * Gates the timing logs in onImageAvailable, takePicture and enableSendNextPreviewFrame.
     */
    private var verboseDebug = false

    /**
     * One-shot gate. onImageAvailable clears it after forwarding a frame, and only
     * enableSendNextPreviewFrame or startPreview set it again, so at most one frame is sent per
     * enable.
     */
    private var enableSend = true

    /**
     * Set by getAllCameraInfos and startCamera; used for the camera manager, the permission check,
     * the orientation and the video file directory.
     */
    private lateinit var context: Context

    /************************************
     * Callbacks
     */
    private val deviceStateCallback = object : CameraDevice.StateCallback() {
        // cameraDevice is assigned first because createCameraPreview and currentHFov both read it.
        // The permit is released only after the preview session has been requested, and the
        // success response carries the horizontal field of view in degrees.
        override fun onOpened(camera: CameraDevice) {
            LoggingService.writeLog(TAG, "deviceStateCallback.onOpened(camera:${camera.id})", EnumLogLevel.DEBUG)
            cameraDevice = camera
            logOpenedCamera()
            createCameraPreview()
            releaseOpenLock()
            isStarted = true

            cameraCallback?.sendCallbackMessage(ZmqProtobuf.CameraResponse.newBuilder().setOk(true).setHFov(currentHFov()).build())

        }

        // Stops the background thread and frees the open permit before closing the device, so a
        // closeCamera waiting on the permit can go on.
        override fun onDisconnected(camera: CameraDevice) {
            LoggingService.writeLog(TAG, "deviceStateCallback.onDisconnected(camera:$camera)", EnumLogLevel.DEBUG)
            stopBackgroundThread()
            releaseOpenLock()
            camera.close()
            imageReader?.close()
            cameraDevice = null
            isStarted = false

            cameraException?.onCameraDisconnection()
        }

        // The preview session is closed first, while cameraDevice still points at the failed
        // device. openPending is true when the error arrived before onOpened, that is, when the
        // open itself failed.
        override fun onError(camera: CameraDevice, error: Int) {
            LoggingService.writeLog(TAG, "deviceStateCallback.onError(camera:$camera, error:$error)", EnumLogLevel.WARN)
            closePreviewSession()
            stopBackgroundThread()
            val openPending = releaseOpenLock()
            camera.close()
            imageReader?.close()

            // A negative CameraResponse is sent when isStarted is false or the open had not completed.
            // cameraException is notified either way.
            if (!isStarted || openPending) {
                cameraCallback?.sendCallbackMessage(ZmqProtobuf.CameraResponse.newBuilder().setOk(false).setReason("onCameraError($error)").build())
            }
            cameraDevice = null
            isStarted = false

            cameraException?.onCameraError(error)
        }
    }

    /**
     * Completes the asynchronous createCaptureSession call made in createCameraPreview.
     */
    private val previewSessionStateCallback = object : CameraCaptureSession.StateCallback() {
        override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
            LoggingService.writeLog(TAG, "previewSessionStateCallback.onConfigureFailed()", EnumLogLevel.WARN)
            // No repeating request is started, so no frames reach the view or the reader.
            isStarted = false
        }

        override fun onConfigured(session: CameraCaptureSession) {
            LoggingService.writeLog(TAG, "previewSessionStateCallback.onConfigured(${characteristics.captureType.name}) previewSampleDone=$previewSampleDone", EnumLogLevel.DEBUG)
            // The device may have been closed between createCaptureSession and this callback; the
            // new session is then ignored.
            if (cameraDevice == null) {
                return
            }
            cameraCaptureSession = session

            //Update Preview
            updatePreview()

            // Only sampled while previewSampleDone is false, and that flag is set only when the
            // sample's capture result arrives.
            if (documentType == DocumentType.LIVENESS && !previewSampleDone) {
                // Marks the sample as done and forwards the exposure, aperture and ISO of this one
                // frame through logCharacteristics.
                val captureListener = object : CameraCaptureSession.CaptureCallback() {
                    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                        super.onCaptureCompleted(session, request, result)
                        previewSampleDone = true
                        logCharacteristics(result)
                    }
                }
                // Runs on the view's thread after 500 ms, using whatever builder and session are
                // current by then. A session closed in the meantime surfaces as the
                // IllegalStateException below, which is only logged.
                getCameraView()?.postDelayed({
                    // Preview sample for Measurement analysis
                    try {
                        LoggingService.writeLog(TAG, "Capturing sample preview for Measurement analysis", EnumLogLevel.VERBOSE)
                        captureRequestBuilder?.let {
                            cameraCaptureSession?.capture(it.build(), captureListener, backgroundHandler)
                        } ?: LoggingService.writeLog(TAG, "onConfigured : captureRequestBuilder is null", EnumLogLevel.WARN)
                    } catch (e: IllegalStateException) {
                        LoggingService.writeLog(TAG, "previewSessionStateCallback.onConfigured: IllegalStateException while trying to capture sample preview", EnumLogLevel.DEBUG, e)
                    } catch (e: CameraAccessException) {
                        LoggingService.writeLog(TAG, "Failed to access camera", EnumLogLevel.ERROR, e)
                    } catch (e: IllegalArgumentException) {
                        LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
                    }
                }, 500)
            }
        }
    }

    /**
     * Used by takePicture. Once the still capture completes, the preview session is rebuilt,
     * because creating the picture session replaced it.
     */
    private val captureStateCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            LoggingService.writeLog(TAG, "captureStateCallback.onCaptureCompleted", EnumLogLevel.DEBUG)
            super.onCaptureCompleted(session, request, result)
            createCameraPreview()
        }
    }

    /************************************
     * Internal operations
     */
    private fun startBackgroundThread() {
        // Must run before openCamera registers the ImageReader listener and before any session is
        // created, since both take backgroundHandler.
        LoggingService.writeLog(TAG, "startBackgroundThread", EnumLogLevel.DEBUG)
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread!!.start()
        // The handler is bound to the new thread's looper, so work posted to it runs off the
        // caller's thread.
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    private fun stopBackgroundThread() {
        LoggingService.writeLog(TAG, "stopBackgroundThread", EnumLogLevel.DEBUG)
        // quitSafely lets messages already due finish before the looper ends.
        backgroundThread?.quitSafely()
        backgroundThread = null
        backgroundHandler = null
    }

    /**
     * One of the entry points to the preview: onOpened and handleSetSurfaceTexture both call it,
     * and it proceeds only once the device is open and the view's SurfaceTexture exists, so
     * whichever of the two arrives second builds the session. captureStateCallback also calls it
     * after a still picture.
     */
    internal fun createCameraPreview() {
        LoggingService.writeLog(TAG, "createCameraPreview: $documentType", EnumLogLevel.DEBUG)
        if (cameraDevice == null) {
            LoggingService.writeLog(TAG, "createCameraPreview: this.cameraDevice == null)", EnumLogLevel.ERROR)
            return
        }
        if (mCameraView?.mSurfaceTexture == null) {
            LoggingService.writeLog(TAG, "createCameraPreview: this.mCameraView.mSurfaceTexture == null)", EnumLogLevel.ERROR)
            return
        }

        try {
            // Drops the previous session reference before the outputs are built.
            closePreviewSession()
            val outputSurfaces = arrayListOf<Surface>()

            val surfaceTexture = mCameraView!!.mSurfaceTexture
            // Frames are then produced at previewSize rather than at the texture's default buffer
            // size.
            surfaceTexture?.setDefaultBufferSize(characteristics.previewSize!!.width, characteristics.previewSize!!.height)
            val previewSurface = Surface(surfaceTexture)
            outputSurfaces.add(previewSurface)

            // Only PREVIEW gets a new builder. For any other captureType the builder from an
            // earlier call is kept, or stays null.
            when (characteristics.captureType) {
                CameraType.PREVIEW -> captureRequestBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                else -> LoggingService.writeLog(TAG, "createCameraPreview: unsupported mode ${characteristics.captureType}", EnumLogLevel.WARN)
            }

            val builder = captureRequestBuilder
            if (builder != null) {
                //need to check if mCharacteristics.getCaptureType() == PREVIEW ?
                //any reason to add imageReader surface when it's only for preview?
                imageReader?.surface?.let {
                    // The reader surface is added both as a session output and as a request
                    // target, which is what routes frames to onImageAvailable.
                    outputSurfaces.add(it)
                    builder.addTarget(it)
                }

                // The preview surface is always a target, so the texture receives every repeating
                // frame.
                builder.addTarget(previewSurface)

                // Continuous video autofocus applies to every document type. LIVENESS then adds
                // metering regions, and the other types may add flash.
                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
                if (documentType == DocumentType.LIVENESS) {
                    // Region control (only used for Liveness)

                    if (isRegionControlSupported()) {
                        LoggingService.writeLog(TAG, "createCameraPreview: Region control supported", EnumLogLevel.DEBUG)

                        // isRegionControlSupported has already confirmed this value is not null,
                        // which is what the !! relies on.
                        val sensorRect = getCameraCharacteristics(cameraDevice!!.id).get(SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
                        // The metering region is the centered half-width, half-height block of the
                        // active array.
                        val focusRect = calculateSensorAreaRect(sensorRect)

                        val meteringRectangle = MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX)

                        LoggingService.writeLog(TAG, "createCameraPreview: sensorRect=$sensorRect focusRect=$focusRect", EnumLogLevel.DEBUG)

                        // Always true at this point, since isRegionControlSupported already
                        // required CONTROL_MAX_REGIONS_AE above zero; AWB and AF are checked on
                        // their own below.
                        if (isMeteringAreaAESupported()) {
                            LoggingService.writeLog(TAG, "createCameraPreview: isMeteringAreaAESupported = TRUE", EnumLogLevel.DEBUG)
                            builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(meteringRectangle))
                        }

                        if (isMeteringAreaAWBSupported()) {
                            LoggingService.writeLog(TAG, "createCameraPreview: isMeteringAreaAWBSupported = TRUE", EnumLogLevel.DEBUG)
                            builder.set(CaptureRequest.CONTROL_AWB_REGIONS, arrayOf(meteringRectangle))
                        }

                        if (isMeteringAreaAFSupported()) {
                            LoggingService.writeLog(TAG, "createCameraPreview: isMeteringAreaAFSupported = TRUE", EnumLogLevel.DEBUG)
                            builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(meteringRectangle))
                        }
                    } else {
                        LoggingService.writeLog(TAG, "createCameraPreview: No Region control support", EnumLogLevel.WARN)
                    }
                } else if (isFlashActivated) {
                    // Flash support for the other document types
                    builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
                }
            } else {
                LoggingService.writeLog(TAG, "createCameraPreview : captureRequestBuilder is null", EnumLogLevel.WARN)
            }

            // The session is created even when the builder is null; onConfigured then reaches
            // updatePreview, which only logs a warning.
            if (cameraDevice != null) {
                // Asynchronous: the result arrives in previewSessionStateCallback on
                // backgroundHandler.
                cameraDevice?.createCaptureSession(outputSurfaces, previewSessionStateCallback, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "createCameraPreview: The camera device is no longer connected or has encountered a fatal error", EnumLogLevel.ERROR, e)
            // Any failure while building leaves isStarted false, so a later closePreviewSession
            // will stop and close the session.
            isStarted = false
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "createCameraPreview: The templateType is not supported by this device.", EnumLogLevel.ERROR, e)
            isStarted = false
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "createCameraPreview: The camera device has been closed.", EnumLogLevel.ERROR, e)
            isStarted = false
        }
    }


    /**
     * Starts or restarts the repeating preview request from the shared builder; this is the step
     * that makes frames flow once a session is configured. No capture callback is passed, so
     * per-frame results are not observed.
     */
    internal fun updatePreview() {
        LoggingService.writeLog(TAG, "updatePreview", EnumLogLevel.DEBUG)
        if (cameraDevice == null) {
            return
        }
        // A missing builder or session is recorded here and logged once after the try, rather than
        // thrown.
        var isWarningEventRequired: Boolean? = null
        var errorMessage: String? = null
        try {
            val builder = captureRequestBuilder
            if (builder != null) {
                // Sets full automatic control; the other keys already set on the builder are kept.
                builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
                val session = cameraCaptureSession
                if (session != null) {
                    session.setRepeatingRequest(builder.build(), null, backgroundHandler)
                } else {
                    isWarningEventRequired = true
                    errorMessage = "cameraCaptureSession is NULL"
                }
            } else {
                isWarningEventRequired = true
                errorMessage = "captureRequestBuilder is NULL"
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "updatePreview: Failed to start camera", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "Session is not active", EnumLogLevel.ERROR, e)
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
        }

        if(isWarningEventRequired == true) {
            LoggingService.writeLog(TAG, "updatePreview: An error occurred : $errorMessage", EnumLogLevel.WARN)
        }
    }

    /**
     * Stops and closes the session only when isStarted is false; while started it just forgets the
     * reference. Either way cameraCaptureSession is null afterwards.
     */
    private fun closePreviewSession() {
        try {
            if (!isStarted) {
                cameraCaptureSession?.let {
                    it.stopRepeating()
                    it.abortCaptures()
                    it.close()
                }
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "closePreviewSession: Failed to close session", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "closePreviewSession: Already closed", EnumLogLevel.ERROR, e)
        }
        // Cleared even when closing threw, so later callers never reuse that session.
        cameraCaptureSession = null
    }

    /**
     * Runs in this order: take the permit, close the session, close the device, give the permit
     * back. openCamera is the other holder of the permit.
     */
    private fun closeCamera() {
        var acquired = false
        try {
            // Waits for an open in progress to reach a device callback before closing. The finally
            // block gives the permit back once it has been taken.
            cameraOpenCloseLock.acquire()
            // Recorded only after acquire returns, so an interrupted wait does not give back a
            // permit it never took.
            acquired = true
            closePreviewSession()
            if (cameraDevice != null) {
                cameraDevice?.close()
                cameraDevice = null
            }
        } catch (e: InterruptedException) {
            LoggingService.writeLog(TAG, "Failed to close camera", EnumLogLevel.ERROR, e)
            // Turns the interruption into an unchecked failure for the caller. The finally block
            // still runs, with acquired false.
            throw RuntimeException("Interrupted while trying to " +
                    "lock camera closing.")
        } finally {
            if (acquired) cameraOpenCloseLock.release()
        }
    }

    /**
     * Passed to SurfaceViewRenderer in startCamera; it reflects the current configuration, not the
     * sensor orientation.
     */
    private fun isPortrait(): Boolean {
        val resources = context.resources
        val configuration = resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Returns the full angle in radians as 2·atan(size / (2·focal)), using only the first focal
     * length, and the fixed 1.1 when size or focal data is missing. Example: a width of 6.4 mm and
     * a focal length of 4.0 mm give 2·atan(0.8) ≈ 1.3495 rad, about 77.3° after toDegrees.
     */
    private fun getViewAngle(info: CameraCharacteristics, isVertical: Boolean): Double {
        var angle = 1.1

        val sensorSize = info.get(SENSOR_INFO_PHYSICAL_SIZE)
        val focalLengths = info.get(LENS_INFO_AVAILABLE_FOCAL_LENGTHS)

        if (sensorSize != null && focalLengths != null && focalLengths.isNotEmpty()) {
            // The arithmetic is done in Float and widened to Double only at the end.
            angle = (2.0f * atan((if(isVertical) sensorSize.height / (focalLengths[0] * 2.0f) else sensorSize.width / (focalLengths[0] * 2.0f)))).toDouble()
        }

        return angle
    }

    /**
     * Uses the sensor width, and the vertical variant uses the height, whatever the sensor or
     * display orientation.
     */
    private fun getHorizontalViewAngle(info: CameraCharacteristics): Double {
        return getViewAngle(info, false)
    }

    private fun getVerticalViewAngle(info: CameraCharacteristics): Double {
        return getViewAngle(info, true)
    }

    /**
     * Log-only: reads the opened device's hardware level and facing; a facing of null, or anything
     * other than FRONT, counts as BACK.
     */
    private fun logOpenedCamera() {
        cameraDevice?.let {
            val characteristics = getCameraCharacteristics(it.id)
            val hardwareLevelNum = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            val hardwareLevel = when (hardwareLevelNum) {
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            }

            val facingNum = characteristics.get(CameraCharacteristics.LENS_FACING)
            val facing = if (facingNum != null && facingNum == CameraCharacteristics.LENS_FACING_FRONT) {
                Facing.FRONT
            } else {
                Facing.BACK
            }
            RemoteTrace.trace("Camera 2 API : hardwareLevel=$hardwareLevel!")
            LoggingService.writeLog(TAG, "Camera ACTIVATED : cameraID=${it.id} facing=$facing -> hardwareLevel=$hardwareLevel", EnumLogLevel.DEBUG)
        }
    }

    /**
     * Exposure time comes in nanoseconds and is divided by 1,000,000,000 to give seconds, so
     * 33,333,333 ns becomes about 0.0333 s. Missing values become "N/A" in the Measurement
     * message.
     */
    internal fun logCharacteristics(result: TotalCaptureResult) {
        val iso = result.get(CaptureResult.SENSOR_SENSITIVITY)
        val expoDuration = result.get(CaptureResult.SENSOR_EXPOSURE_TIME)?.toDouble()?.div(1_000_000_000)
        val aperture = result.get(CaptureResult.LENS_APERTURE)
        LoggingService.writeLog(TAG, "logCharacteristics: ISO=$iso, expoDuration=$expoDuration, aperture=$aperture", EnumLogLevel.DEBUG)

        if (cameraCallback != null) {

            val measurement = ZmqProtobuf.Measurement.newBuilder()
                .setSensor(ZmqProtobuf.SensorMeasurement.newBuilder()
                    .setExposureTime(expoDuration?.toString() ?: "N/A")
                    .setAperture(aperture?.toString() ?: "N/A")
                    .setSensitivity(iso?.toString() ?: "N/A")
                    .build())
                .build()

            // Sent only when a callback exists; the values are logged either way.
            cameraCallback.sendCallbackMessage(measurement)
        }
    }

    /************************************
     * Region control
     */
    private fun calculateSensorAreaRect(sensorRect: Rect): Rect {
        // Area of interest (center of 50% of sensor)
        val rectWidth: Float = sensorRect.width() / 2.0F
        // Half of each sensor dimension, so the region covers a quarter of the array area.
        val rectHeight: Float = sensorRect.height() / 2.0F

        // Area used by android for AE / AF / AWB (Focus area)
        val centerX: Float = (sensorRect.width() - rectWidth) / 2.0F
        val centerY: Float = (sensorRect.height() - rectHeight) / 2.0F
        val frameRect = RectF(centerX, centerY, centerX + rectWidth, centerY + rectHeight)

        // The offsets are measured from 0, not from sensorRect.left or top. Example: a 4000×3000
        // array gives a 2000×1500 block with centerX 1000 and centerY 750, so Rect(1000, 750,
        // 3000, 2250).
        return Rect(frameRect.left.roundToInt(), frameRect.top.roundToInt(), frameRect.right.roundToInt(), frameRect.bottom.roundToInt())
    }

    /**
     * Determines if region control is supported by the camera (Metering area / STATS)
     */
    private fun isRegionControlSupported(): Boolean {
        // Without an open device there is no id to look up, so region control counts as
        // unsupported.
        if (cameraDevice == null || cameraDevice?.id == null) {
            return false
        }

        val cameraId = cameraDevice!!.id
        val cameraCharacteristics = getCameraCharacteristics(cameraId)

        // Regions are not set on LEGACY hardware level
        if (listOf<Int>(INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY).contains(cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))) {
            // Only LEGACY is excluded; LIMITED, FULL, LEVEL_3 and EXTERNAL go on to the AE region
            // count.
            LoggingService.writeLog(TAG, "isRegionControlSupported: hardwareLevel too low (${cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)})", EnumLogLevel.DEBUG)
            return false
        }

        // Only the AE region count decides support here; the AF and AWB counts are checked later,
        // in createCameraPreview.
        val meteringRegionsValue = cameraCharacteristics.get(CONTROL_MAX_REGIONS_AE)

        // Null and 0 both mean unsupported; any positive count passes once the active array size
        // is known.
        if(meteringRegionsValue  != null) {
            LoggingService
                .writeLog(TAG, "isRegionControlSupported: ${meteringRegionsValue > 0} -> CONTROL_MAX_REGIONS_AE=$meteringRegionsValue ", EnumLogLevel.DEBUG)

            if (meteringRegionsValue == 0) {
                return false
            }

            // Missing data about the frame rect of the sensor
            if (getCameraCharacteristics(cameraId).get(SENSOR_INFO_ACTIVE_ARRAY_SIZE) == null) {
                // createCameraPreview dereferences this value with !!, and this check is what
                // keeps that from throwing.
                LoggingService
                    .writeLog(TAG, "isRegionControlSupported: no data on SENSOR_INFO_ACTIVE_ARRAY_SIZE", EnumLogLevel.DEBUG)
                return false
            }

            return true
        } else {
            return false
        }
    }

    /**
     * Queries the system on every call; no characteristics are cached.
     */
    private fun getCameraCharacteristics(deviceId: String) = cameraManager.getCameraCharacteristics(deviceId)

    /**
     * Like the AE and AWB checks below, it requires cameraDevice to be non-null, and a missing key
     * counts as zero regions.
     */
    private fun isMeteringAreaAFSupported(): Boolean {
        val cameraId = cameraDevice!!.id
        val cameraCharacteristics = getCameraCharacteristics(cameraId)
        return ((cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0) > 0)
    }

    private fun isMeteringAreaAESupported(): Boolean {
        val cameraId = cameraDevice!!.id
        val cameraCharacteristics = getCameraCharacteristics(cameraId)
        return ((cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0) > 0)
    }

    private fun isMeteringAreaAWBSupported(): Boolean {
        val cameraId = cameraDevice!!.id
        val cameraCharacteristics = getCameraCharacteristics(cameraId)
        return ((cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) ?: 0) > 0)
    }

    /**
     * Builds filesDir/idcheckio_temp/<videoActionId>.mp4 and creates the directory if it is
     * absent. With videoActionId 7 the path ends in /idcheckio_temp/7.mp4, and with no id it ends
     * in /idcheckio_temp/liveness.mp4. Two recordings with the same id share one path.
     */
    private fun getVideoFileName() : String {
        var tempFile = File(context.filesDir.absolutePath, "idcheckio_temp")

        // In case it hasn't been done before
        if(!tempFile.exists()) {
            tempFile.mkdir()
        }

        val filename = StringBuilder().append(context.filesDir.absolutePath).append("/idcheckio_temp/").append(characteristics.videoActionId ?: "liveness").append(".mp4").toString();
        return filename
    }

    /***********************************
     * CameraService implementation
     */
    override fun getCameraView(): SurfaceViewRenderer? {
        // Null until startCamera.
        return mCameraView
    }

    /**
     * Lists only cameras whose hardware level is not LEGACY, and also stores context so
     * cameraManager can be created. An exception ends the loop and returns the cameras gathered so
     * far; Integer.parseInt on a non-numeric id and a null stream map both throw
     * RuntimeExceptions, which are caught below. Example: ids "0" and "1" with camera 1 at LEGACY
     * return one entry, for camera 0.
     */
    override fun getAllCameraInfos(context: Context): List<Characteristics> {
        LoggingService.writeLog(TAG, "getAllCameraInfos()", EnumLogLevel.DEBUG)
        this.context = context

        val characteristics = arrayListOf<Characteristics>()

        try {
            for (camera in cameraManager.cameraIdList) {
                val cameraCharacteristics: CameraCharacteristics = getCameraCharacteristics(camera)
                val map: StreamConfigurationMap? = cameraCharacteristics.get(SCALER_STREAM_CONFIGURATION_MAP)
                val hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                // This flag both fills isCanRecordAndGrabPreviews and decides whether the camera
                // is returned, so every returned entry has it true.
                val isRecAndGrabSupported = hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY

                val camCharacteristics = Characteristics()
                // Camera ids are kept as Int, which works only for numeric ids.
                camCharacteristics.cameraID = Integer.parseInt(camera)
                // The preview, picture and video lists come from the SurfaceTexture, YUV_420_888
                // and MediaRecorder output sizes, in that order.
                camCharacteristics.previewSizeList = SizeUtils.convertToAXTSize(map!!.getOutputSizes(SurfaceTexture::class.java))
                camCharacteristics.pictureSizeList = SizeUtils.convertToAXTSize(map.getOutputSizes(ImageFormat.YUV_420_888))
                camCharacteristics.videoSizeList = SizeUtils.convertToAXTSize(map.getOutputSizes(MediaRecorder::class.java))
                camCharacteristics.orientationValue = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: SENSOR_ORIENTATION_DEFAULT_DEGREES

                val facingNum = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                camCharacteristics.facing = if (facingNum != null && facingNum == CameraCharacteristics.LENS_FACING_FRONT) {
                    Facing.FRONT
                } else {
                    Facing.BACK
                }

                camCharacteristics.isFlashAvailable = cameraCharacteristics.get(FLASH_INFO_AVAILABLE) == true
                camCharacteristics.modelName = DeviceUtils.modelName
                // Fixed labels, not read from the device.
                camCharacteristics.imageFormat = "NV21"
                camCharacteristics.videoFormat = "MPEG_4"

                camCharacteristics.hardWareLevel = hardwareLevel
                camCharacteristics.isCanRecordAndGrabPreviews = isRecAndGrabSupported

                // Stored in degrees; getViewAngle supplies the fallback when lens data is missing.
                camCharacteristics.horizontalViewAngle = toDegrees(getHorizontalViewAngle(cameraCharacteristics))
                camCharacteristics.verticalViewAngle = toDegrees(getVerticalViewAngle(cameraCharacteristics))

                camCharacteristics.focalLength = cameraCharacteristics.get(LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull()

                camCharacteristics.sensorSize = "${cameraCharacteristics.get(SENSOR_INFO_PHYSICAL_SIZE)?.width} x ${cameraCharacteristics.get(SENSOR_INFO_PHYSICAL_SIZE)?.height}"

                camCharacteristics.antiBanding = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES)?.contentToString() ?: "null"
                camCharacteristics.sceneMode = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES)?.contentToString() ?: "null"

                // The lock-availability keys exist from API 23; on older devices these fields are
                // left unset here.
                if (SDK_INT >= 23) {
                    camCharacteristics.isAutoExposureLockSupported = cameraCharacteristics.get(CONTROL_AE_LOCK_AVAILABLE)
                    camCharacteristics.isAutoWhiteBalanceLockSupported = cameraCharacteristics.get(CONTROL_AWB_LOCK_AVAILABLE)
                }

                // True when the device lists at least one optical stabilization mode, even when
                // that list holds only OFF.
                camCharacteristics.isVideoStabilizationSupported = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)?.isNotEmpty() == true

                val sourceRealTime = CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME
                val timeSource = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE)
                // Any value other than REALTIME, including null, is reported as UNKNOWN.
                camCharacteristics.timeSource = if (timeSource == sourceRealTime) {
                    "REALTIME"
                } else {
                    "UNKNOWN"
                }

                LoggingService.writeLog(TAG, "getAllCameraInfos() >  characteristics : $camCharacteristics", EnumLogLevel.DEBUG)

                if (isRecAndGrabSupported) {
                    characteristics.add(camCharacteristics)
                }
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to access cameraCharacteristics.", EnumLogLevel.ERROR, e)
        } catch (e: RuntimeException) {
            LoggingService.writeLog(TAG, "Camera released during process...", EnumLogLevel.ERROR, e)
        }

        return characteristics
    }

    /**
     * Another entry point into the preview: the view receives the frame-available events, then the
     * session is built if the device is already open.
     */
    override fun handleSetSurfaceTexture(st: SurfaceTexture) {
        st.setOnFrameAvailableListener(getCameraView())
        createCameraPreview()
    }

    /**
     * Lets the next configured LIVENESS session take a fresh measurement sample.
     */
    override fun resetSession() {
        previewSampleDone = false
    }

    /**
     * Must run before openCamera. It sets isStarted true before any device exists, which is why
     * onError also checks openPending. Because of the !!, a null cameraCallback throws here.
     */
    override fun startCamera(context: Context, characteristics: Characteristics, handler: CameraHandler) {
        LoggingService.writeLog(TAG, "startCamera(characteristics:$characteristics)", EnumLogLevel.DEBUG)
        this.context = context
        this.characteristics = characteristics
        mCameraView = SurfaceViewRenderer(context, handler, characteristics, cameraCallback!!, isPortrait())
        isStarted = true
    }

    /**
     * The device is closed directly first, so closeCamera only takes the permit and handles the
     * session; if an open is still pending, closeCamera waits until a device callback releases the
     * permit. isStarted is cleared last, so the closePreviewSession inside closeCamera sees the
     * earlier value.
     */
    override fun stopCamera() {
        LoggingService.writeLog(TAG, "stopCamera()", EnumLogLevel.DEBUG)
        cameraDevice?.close()
        imageReader?.close()
        cameraDevice = null
        closeCamera()
        stopBackgroundThread()
        isStarted = false
    }

    /**
     * Runs in this order: background thread, a YUV reader holding at most two images, permission
     * check, permit, then the asynchronous open. Without CAMERA permission it returns after the
     * thread and reader exist, with no permit taken and no device callback to follow.
     */
    override fun openCamera() {
        LoggingService.writeLog(TAG, "openCamera > (mCharacteristics.getVideoActionId() = ${characteristics.videoActionId}))", EnumLogLevel.DEBUG)
        startBackgroundThread()

        imageReader = ImageReader.newInstance(
                characteristics.previewSize!!.width,
                characteristics.previewSize!!.height,
                ImageFormat.YUV_420_888, 2)

        imageReader!!.setOnImageAvailableListener(this, backgroundHandler)

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // The single permit taken here is given back by deviceStateCallback (onOpened,
        // onDisconnected or onError) or when opening throws, so the lock stays held for the whole asynchronous open. If
        // no permit is free within 2500 ms a RuntimeException is thrown and the camera is not
        // opened.
        if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
            throw RuntimeException("Time out waiting to lock camera opening.")
        }
        openLockHeld = true

        LoggingService.writeLog(TAG, "openCamera: opening camera ${characteristics.cameraID} (hardwareLevel=${characteristics.hardwareLevelAsString})", EnumLogLevel.DEBUG)

        try {
            // With a null handler, deviceStateCallback runs on the calling thread's looper, not on
            // backgroundHandler.
            cameraManager.openCamera(characteristics.cameraID.toString(), deviceStateCallback, null)
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "openCamera: Failed to start camera", EnumLogLevel.ERROR, e)
            // Each failure path gives the permit back, so a later closeCamera or openCamera is not
            // blocked; only a SecurityException also reports a disconnection.
            releaseOpenLock()
        } catch (e: NullPointerException) {
            LoggingService.writeLog(TAG, "openCamera: Failed to access Camera2API -> unsupported by device.", EnumLogLevel.ERROR, e)
            releaseOpenLock()
        } catch (e: SecurityException) {
            LoggingService.writeLog(TAG, "openCamera: Camera permission is missing", EnumLogLevel.ERROR, e)
            releaseOpenLock()
            cameraException?.onCameraDisconnection()
        }
    }

    /**
     * Also resets enableSend, so the first frame after starting is forwarded at once.
     */
    override fun startPreview() {
        LoggingService.writeLog(TAG, "startPreview()", EnumLogLevel.DEBUG)
        sendPreview = true
        enableSend = true
    }

    /**
     * enableSend is left as it is; clearing sendPreview alone stops forwarding.
     */
    override fun stopPreview() {
        LoggingService.writeLog(TAG, "stopPreview()", EnumLogLevel.DEBUG)
        sendPreview = false
    }

    /**
     * The lock is written into the shared builder, so later rebuilds of the repeating request keep
     * it. The OK response is sent whenever no exception is thrown, including when the builder or
     * session was null and nothing reached the device.
     */
    override fun changeWhiteBalance(lock: Boolean) {
        LoggingService.writeLog(TAG, "changeWhiteBalance(lock=$lock)", EnumLogLevel.DEBUG)
        try {
            val builder = captureRequestBuilder
            if (builder != null) {
                builder.set(CaptureRequest.CONTROL_AWB_LOCK, lock)
                val session = cameraCaptureSession
                if (session == null) {
                    LoggingService.writeLog(TAG, "changeWhiteBalance : captureRequestBuilder is null", EnumLogLevel.WARN)
                } else {
                    session.setRepeatingRequest(builder.build(), null, this.backgroundHandler)
                }
            } else {
                LoggingService.writeLog(TAG, "changeWhiteBalance : captureRequestBuilder is null", EnumLogLevel.WARN)
            }
            if (lock) {
                this.cameraCallback?.sendCallbackMessage(ZmqProtobuf.Response.newBuilder().setRequest(ZmqProtobuf.Request.Kind.LOCK_AWB).setStatus(ZmqProtobuf.Response.Status.OK).build())
            } else {
                this.cameraCallback?.sendCallbackMessage(ZmqProtobuf.Response.newBuilder().setRequest(ZmqProtobuf.Request.Kind.UNLOCK_AWB).setStatus(ZmqProtobuf.Response.Status.OK).build())
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to lock/unlock white balance", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "Session is not active", EnumLogLevel.ERROR, e)
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
        }
    }

    /**
     * Same flow as changeWhiteBalance, but on CONTROL_AE_LOCK, with the LOCK_AE and UNLOCK_AE
     * responses.
     */
    override fun changeAutoExposure(lock: Boolean) {
        LoggingService.writeLog(TAG, "changeAutoExposure(lock=$lock)", EnumLogLevel.DEBUG)
        try {
            val builder = captureRequestBuilder
            if (builder != null) {
                builder.set(CaptureRequest.CONTROL_AE_LOCK, lock)
                val session = cameraCaptureSession
                if (session == null) {
                    LoggingService.writeLog(TAG, "changeAutoExposure : captureRequestBuilder is null", EnumLogLevel.WARN)
                } else {
                    session.setRepeatingRequest(builder.build(), null, this.backgroundHandler)
                }
            } else {
                LoggingService.writeLog(TAG, "changeAutoExposure : captureRequestBuilder is null", EnumLogLevel.WARN)
            }
            if (lock) {
                this.cameraCallback?.sendCallbackMessage(ZmqProtobuf.Response.newBuilder().setRequest(ZmqProtobuf.Request.Kind.LOCK_AE).setStatus(ZmqProtobuf.Response.Status.OK).build())
            } else {
                this.cameraCallback?.sendCallbackMessage(ZmqProtobuf.Response.newBuilder().setRequest(ZmqProtobuf.Request.Kind.UNLOCK_AE).setStatus(ZmqProtobuf.Response.Status.OK).build())
            }
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to lock/unlock auto exposure", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "Session is not active", EnumLogLevel.ERROR, e)
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
        }
    }

    /**
     * The audio flag and action id are written before getVideoFileName reads the id, so the file
     * is named after this action. The view records through the muxer, and the capture session is
     * not changed.
     */
    override fun startVideo(videoActionId: Int, withAudio: Boolean) {
        LoggingService.writeLog(TAG, "startVideo(videoActionId:$videoActionId): TS -> ${Timer.time}", EnumLogLevel.DEBUG)
        characteristics.setWithAudio(withAudio);
        characteristics.setVideoActionId(videoActionId);
        getCameraView()?.setMediaMuxer(MediaMuxerCaptureWrapper(getVideoFileName()))
        getCameraView()?.startRecording()
        isRecording = true
    }

    /**
     * The id is stored even when nothing is recording; with a null id, a later file name falls
     * back to "liveness".
     */
    override fun stopVideo(videoActionId: Int?) {
        LoggingService.writeLog(TAG, "stopVideo(videoActionId:$videoActionId)", EnumLogLevel.DEBUG)
        characteristics.setVideoActionId(videoActionId)
        if(isRecording) {
            LoggingService.writeLog(TAG, "Stopping video recording...", EnumLogLevel.DEBUG)
            getCameraView()?.stopRecording()
            // Back to preview capture
            characteristics.setCaptureType(CameraType.PREVIEW);
            isRecording = false
        }
    }

    /**
     * Builds a separate session holding a JPEG reader at pictureSize and the preview surface, but
     * targets only the reader, so the single still frame reaches the reader alone. This session
     * replaces the preview session, and captureStateCallback rebuilds the preview once the capture
     * completes.
     */
    override fun takePicture(isManual: Boolean) {
        LoggingService.writeLog(TAG, "takePicture(isManual:$isManual)", EnumLogLevel.DEBUG)
        if (cameraDevice == null) {
            LoggingService.writeLog(TAG, "takePicture: cameraDevice == null)", EnumLogLevel.ERROR)
            return
        }
        if (mCameraView?.mSurfaceTexture == null) {
            LoggingService.writeLog(TAG, "createCameraPreview: mCameraView.mSurfaceTexture == null)", EnumLogLevel.ERROR)
            return
        }
        try {
            val builder: CaptureRequest.Builder
            // A fresh reader for each picture; its listener closes it after the first image.
            val reader = ImageReader.newInstance(characteristics.pictureSize!!.width, characteristics.pictureSize!!.height, ImageFormat.JPEG, 2)
            val outputSurfaces = ArrayList<Surface>(2)
            outputSurfaces.add(reader.surface)
            outputSurfaces.add(Surface(getCameraView()!!.mSurfaceTexture))
            builder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(reader.surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE)

            if (this.isFlashActivated) {
                // The same raw FLASH_MODE value that startFlash writes.
                builder.set(CaptureRequest.FLASH_MODE, 2)
            }

            // Runs on backgroundHandler. The bytes are copied into a ByteString before the image
            // and reader are closed. Images from this reader are labelled JPEG, and any other
            // format is labelled NV21.
            reader.setOnImageAvailableListener({ r ->
                val image = r.acquireLatestImage()
                val timeGetImage = Timer.time
                val bytes = ImageUtils.ImageToBytes(image)
                val timePostGetBytes: Long = Timer.time

                if (verboseDebug) {
                    LoggingService.writeLog(TAG, "PICTURE GETBYTES " + (timePostGetBytes - timeGetImage), EnumLogLevel.VERBOSE)
                }

                val format = if (image.format == ImageFormat.JPEG) {
                    ZmqProtobufResponse.eImageFormat.ImageFormat.JPEG
                } else {
                    ZmqProtobufResponse.eImageFormat.ImageFormat.NV21
                }
                this.cameraCallback?.sendCallbackMessage(
                        ZmqProtobufResponse.Image.newBuilder()
                                .setData(ByteString.copyFrom(bytes)).setFormat(format).setWidth(image.width).setHeight(image.height).build())
                image.close()
                r.close()
            }, this.backgroundHandler)
            // Asynchronous: the still request is sent only once this session is configured.
            cameraDevice!!.createCaptureSession(outputSurfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    LoggingService.writeLog(TAG, "takePicture -> onConfigured", EnumLogLevel.DEBUG)
                    try {
                        // Completion of this capture in captureStateCallback triggers
                        // createCameraPreview.
                        session.capture(builder.build(), captureStateCallback, this@Camera2Service.backgroundHandler)
                    } catch (e: CameraAccessException) {
                        LoggingService.writeLog(TAG, "takePicture -> onConfigured -> Failed to start camera", EnumLogLevel.ERROR, e)
                        isStarted = false
                    }
                }

                // Only logged; on this path the preview is not rebuilt.
                override fun onConfigureFailed(session: CameraCaptureSession) {
                    LoggingService.writeLog(TAG, "takePicture -> onConfigureFailed", EnumLogLevel.DEBUG)
                }
            }, this.backgroundHandler)
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to start camera", EnumLogLevel.ERROR, e)
            isStarted = false
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "createCameraPreview: The templateType is not supported by this device.", EnumLogLevel.ERROR, e)
            isStarted = false
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "createCameraPreview: The camera device has been closed.", EnumLogLevel.ERROR, e)
            isStarted = false
        }

    }

    /**
     * Reopens the one-shot gate that onImageAvailable closes after each forwarded frame.
     */
    override fun enableSendNextPreviewFrame() {
        if (verboseDebug) LoggingService.writeLog(TAG, "Enabling sending next frame.", EnumLogLevel.VERBOSE)
        enableSend = true
    }

    /**
     * The flag is set before the request is touched, so a builder created later also gets flash.
     * The live session changes only when both builder and session exist.
     */
    override fun startFlash() {
        LoggingService.writeLog(TAG, "startFlash", EnumLogLevel.DEBUG)
        this.isFlashActivated = true
        try {
            captureRequestBuilder?.let {
                // Written on the shared builder, so it also applies to any later repeating request
                // built from it.
                it.set(CaptureRequest.FLASH_MODE, 2)
                cameraCaptureSession?.setRepeatingRequest(it.build(), null, this.backgroundHandler)
            } ?: LoggingService.writeLog(TAG, "startFlash : captureRequestBuilder is null", EnumLogLevel.WARN)
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to switch flash", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "Session is not active", EnumLogLevel.ERROR, e)
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
        }
    }

    /**
     * Mirror of startFlash with the raw value 0. Clearing the flag also keeps createCameraPreview
     * and takePicture from setting flash again.
     */
    override fun stopFlash() {
        LoggingService.writeLog(TAG, "stopFlash", EnumLogLevel.DEBUG)
        this.isFlashActivated = false
        try {
            captureRequestBuilder?.let {
                it.set(CaptureRequest.FLASH_MODE, 0)
                cameraCaptureSession?.setRepeatingRequest(it.build(), null, this.backgroundHandler)
            } ?: LoggingService.writeLog(TAG, "stopFlash : captureRequestBuilder is null", EnumLogLevel.WARN)
        } catch (e: CameraAccessException) {
            LoggingService.writeLog(TAG, "Failed to switch flash", EnumLogLevel.ERROR, e)
        } catch (e: IllegalStateException) {
            LoggingService.writeLog(TAG, "Session is not active", EnumLogLevel.ERROR, e)
        } catch (e: IllegalArgumentException) {
            LoggingService.writeLog(TAG, "Surface is not ready", EnumLogLevel.ERROR, e)
        }

    }

    override fun isStarted(): Boolean {
        return isStarted
    }

    /**
     * 0.0 when no device is open; otherwise the width-based angle from getViewAngle in degrees,
     * such as about 77.3 in the 6.4 mm / 4.0 mm example.
     */
    override fun currentHFov(): Double {
        var result = 0.0

        cameraDevice?.let {
            val cameraId = it.id
            val characteristics = getCameraCharacteristics(cameraId)
            result = toDegrees(getHorizontalViewAngle(characteristics))
        }

        return result
    }

    /**
     * Runs on backgroundHandler for frames from the preview reader. acquireLatestImage keeps only
     * the newest frame, and each image is closed whether or not it was sent, which frees a slot in
     * the two-image reader.
     */
    override fun onImageAvailable(imageReader: ImageReader?) {
        imageReader?.let {
            try {
                val image = it.acquireLatestImage()

                image?.let {
                    try {
                        val timeStamp = it.timestamp
                        val now = Timer.cameraNanoTime
                        // Age of the frame in milliseconds: nanoseconds divided by 1,000,000, so a
                        // 40,000,000 ns gap gives 40. It appears only in verbose logs.
                        val delay = (now - timeStamp) / 1000000

                        if (verboseDebug) {
                            LoggingService.writeLog(TAG, "TS $timeStamp NOW $now", EnumLogLevel.VERBOSE)
                        }

                        // enableSend is cleared before the send, so frames arriving during or
                        // after it are dropped until enableSendNextPreviewFrame or startPreview
                        // sets it again.
                        if (sendPreview && enableSend) {
                            enableSend = false

                            val timePreGetBytes = Timer.time

                            // The image is still open during this call and is closed right after
                            // it, so the callback must not keep it.
                            cameraCallback?.sendNativePreview(it)

                            if (verboseDebug) {
                                val timePostGetBytes = Timer.time
                                LoggingService.writeLog(TAG, "SENDPREVIEW NATIVE " + (timePostGetBytes - timePreGetBytes) + " FROM " + delay, EnumLogLevel.VERBOSE)
                            }
                        }
                    } catch (e: NativeException) {
                        // A NativeException only skips the send; the image is still closed below.
                        LoggingService.writeLog(TAG, "Failed to send information to image bus.", EnumLogLevel.ERROR, e)
                    }

                    it.close()
                }
            } catch (e: IllegalStateException) {
                // Thrown by acquireLatestImage when both of the reader's images are already held;
                // that frame is skipped.
                LoggingService.writeLog(TAG, "Too many images are currently acquired", EnumLogLevel.ERROR, e)
            }
        }
    }
}
