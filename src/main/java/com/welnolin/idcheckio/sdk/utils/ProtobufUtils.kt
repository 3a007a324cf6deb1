/*
 * Converts between the SDK's camera and capture beans and ZmqProtobuf messages. Camera
 * capabilities go out as a CameraParameters message, and camera or video requests are written back
 * onto the matching Characteristics objects. Processing results come back in as an
 * IdcheckioResult. The three parse entry points each create a fresh IdcheckioResult and send every
 * ProcessingResult through parseProcessingResults, which appends one ImageResult per result and
 * replaces the document whenever the type is recognized. The object holds no state of its own, but
 * the request helpers mutate the Characteristics they are given, and the video helper reads the
 * previewSize set by the camera helper.
 */
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.provider.Settings
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.Characteristics
import com.welnolin.idcheckio.sdk.bean.Data
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.interfaces.ImageStatus
import com.welnolin.idcheckio.sdk.interfaces.result.Document
import com.welnolin.idcheckio.sdk.interfaces.result.DocumentStatus
import com.welnolin.idcheckio.sdk.interfaces.result.FieldData
import com.welnolin.idcheckio.sdk.interfaces.result.IField
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult
import com.welnolin.idcheckio.sdk.interfaces.result.ImageResult
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse

object ProtobufUtils {

    /**
     * Builds one Camera per characteristic, in list order, so an empty list yields a
     * CameraParameters with no cameras. A null size list or format fails at the !! operators. A
     * facing, imageFormat or videoFormat string that is not an exact constant name makes the enum
     * valueOf call throw IllegalArgumentException, which aborts the whole message.
     */
    fun characteristicsToCameraParameters(
        characteristics: List<Characteristics>,
        context: Context
    ): ZmqProtobuf.CameraParameters {
        val cameraParamsBuilder = ZmqProtobuf.CameraParameters.newBuilder()
        characteristics.forEach { characteristic ->
            val cameraBuilder = ZmqProtobuf.Camera.newBuilder()
                .setModelName(characteristic.modelName)
                .setId(characteristic.cameraID.toString())
                .setFlash(characteristic.isFlashAvailable)
                .setOrientation(getOrientation())
            // Only the exact values 0, 90, 180 and 270 set a rotation. Any other value, such as
            // 45, leaves the builder's default rotation in place.
            when (characteristic.orientationValue) {
                0 -> cameraBuilder.rotation = ZmqProtobuf.eRotation.Rotation.ROTATION_0
                90 -> cameraBuilder.rotation = ZmqProtobuf.eRotation.Rotation.ROTATION_90
                180 -> cameraBuilder.rotation = ZmqProtobuf.eRotation.Rotation.ROTATION_180
                270 -> cameraBuilder.rotation = ZmqProtobuf.eRotation.Rotation.ROTATION_270
            }
            // The Tag is looked up by the text of facing, so that text must spell a Tag constant
            // exactly.
            cameraBuilder.addTags(ZmqProtobuf.Camera.Tag.valueOf(characteristic.facing.toString()))
            cameraBuilder.addAllPictureSizeList(SizeUtils.convertToProtobufSize(characteristic.pictureSizeList!!))
            cameraBuilder.addAllPreviewSizeList(SizeUtils.convertToProtobufSize(characteristic.previewSizeList!!))
            cameraBuilder.addAllVideoSizeList(SizeUtils.convertToProtobufSize(characteristic.videoSizeList!!))
            cameraBuilder.imageFormat = ZmqProtobufResponse.eImageFormat.ImageFormat.valueOf(characteristic.imageFormat!!)
            cameraBuilder.videoFormat = ZmqProtobuf.eVideoFormat.VideoFormat.valueOf(characteristic.videoFormat!!)
            cameraBuilder.canRecordAndGrabPreviews = characteristic.canRecordAndGrabPreviews
            // Every camera gets this same fixed value, whatever its characteristic holds.
            cameraBuilder.zoomFactorCorrection = 0.75

            // System brightness setting (0..255) scaled to 0..1
            val sysBrightness =
                Settings.System.getFloat(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0
            // Each entry of the misc parameter list is a key with a text value made by toString,
            // so the receiver must parse the text back and match the exact key spelling.
            // Brightness is read from system settings once per camera, inside the loop, and
            // getFloat without a default throws SettingNotFoundException if the setting is absent.
            val parameters = mutableListOf<ZmqProtobuf.KeyValue>()
            val hardWareLevelValue = ZmqProtobuf.KeyValue.newBuilder().setKey("hardWareLevel")
                .setValue(characteristic.hardWareLevel.toString()).build()
            parameters.add(hardWareLevelValue)
            val zoomValue = ZmqProtobuf.KeyValue.newBuilder().setKey("zoom")
                .setValue(characteristic.zoom.toString()).build()
            parameters.add(zoomValue)
            val verticalViewAngleValue = ZmqProtobuf.KeyValue.newBuilder().setKey("verticalViewAngle")
                .setValue(characteristic.verticalViewAngle.toString()).build()
            parameters.add(verticalViewAngleValue)
            val horizontalViewAngleValue = ZmqProtobuf.KeyValue.newBuilder().setKey("horizontalViewAngle")
                .setValue(characteristic.horizontalViewAngle.toString()).build()
            parameters.add(horizontalViewAngleValue)
            val focalLengthValue = ZmqProtobuf.KeyValue.newBuilder().setKey("focalLength")
                .setValue(characteristic.focalLength.toString()).build()
            parameters.add(focalLengthValue)
            val antiBandingValue = ZmqProtobuf.KeyValue.newBuilder().setKey("antiBanding")
                .setValue(characteristic.antiBanding.toString()).build()
            parameters.add(antiBandingValue)
            val sceneModeValue = ZmqProtobuf.KeyValue.newBuilder().setKey("sceneMode")
                .setValue(characteristic.sceneMode.toString()).build()
            parameters.add(sceneModeValue)
            val exposureCompensationValue = ZmqProtobuf.KeyValue.newBuilder().setKey("exposureCompensation")
                .setValue(characteristic.exposureCompensation.toString()).build()
            parameters.add(exposureCompensationValue)

            // The two auto-exposure keys are sent together, followed by the two white-balance keys
            // and the two stabilization keys.
            val autoExposureLocked = ZmqProtobuf.KeyValue.newBuilder().setKey("isAutoExposureLocked")
                .setValue(characteristic.isAutoExposureLocked.toString()).build()
            parameters.add(autoExposureLocked)
            val isAutoExposureLockSupported = ZmqProtobuf.KeyValue.newBuilder().setKey("isAutoExposureLockSupported")
                .setValue(characteristic.isAutoExposureLockSupported.toString()).build()
            parameters.add(isAutoExposureLockSupported)

            val autoWhiteBalanceLocked = ZmqProtobuf.KeyValue.newBuilder().setKey("isAutoWhiteBalanceLocked")
                .setValue(characteristic.isAutoWhiteBalanceLocked.toString()).build()
            parameters.add(autoWhiteBalanceLocked)
            val autoWhiteBalanceLockSupported = ZmqProtobuf.KeyValue.newBuilder().setKey("isAutoWhiteBalanceLockSupported")
                .setValue(characteristic.isAutoWhiteBalanceLockSupported.toString()).build()
            parameters.add(autoWhiteBalanceLockSupported)
            val videoStabilized = ZmqProtobuf.KeyValue.newBuilder().setKey("isVideoStabilized")
                .setValue(characteristic.isVideoStabilized.toString()).build()
            parameters.add(videoStabilized)
            val videoStabilizationSupported = ZmqProtobuf.KeyValue.newBuilder().setKey("isVideoStabilizationSupported")
                .setValue(characteristic.isVideoStabilizationSupported.toString()).build()
            parameters.add(videoStabilizationSupported)

            // Brightness is appended last, and every camera receives the same value. For example,
            // a system setting of 128 becomes 128 / 255.0, which is sent as "0.5019607843137255".
            val brightnessValue = ZmqProtobuf.KeyValue.newBuilder().setKey("brightness")
                .setValue(sysBrightness.toString()).build()
            parameters.add(brightnessValue)

            cameraBuilder.addAllMiscParams(parameters)

            cameraParamsBuilder.addCameras(cameraBuilder.build())
        }
        return cameraParamsBuilder.build()
    }

    /**
     * Always reports LANDSCAPE, independent of the device's actual orientation.
     */
    private fun getOrientation(): ZmqProtobuf.eOrientation.Orientation {
        return ZmqProtobuf.eOrientation.Orientation.LANDSCAPE
    }

    /**
     * Performs a linear search comparing cameraID with the request id parsed by toInt, which
     * throws NumberFormatException if the id is not numeric. The first match wins when IDs repeat.
     * That match has its picture and preview sizes overwritten in place and is then returned. If
     * nothing matches, the result is null and no camera is changed.
     */
    fun getCharacteristicFromCameraRequest(
        cameraRequest: ZmqProtobuf.CameraRequest,
        cameras: List<Characteristics>
    ): Characteristics? {
        cameras.forEach { charac ->
            if (charac.cameraID == cameraRequest.id.toInt()) {
                charac.pictureSize = SizeUtils.convertToAXTSize(cameraRequest.pictureSize)
                charac.previewSize = SizeUtils.convertToAXTSize(cameraRequest.previewSize)
                return charac
            }
        }
        return null
    }

    /**
     * Returns nothing and only mutates charac. The fps is rounded to the nearest whole number, so
     * 29.97 becomes 30. The video size is copied from previewSize, so this call belongs after
     * getCharacteristicFromCameraRequest has set that size.
     */
    fun getCharacteristicFromVideoRequest(startAV: ZmqProtobuf.StartAudioVideoCapture, charac: Characteristics) {
        charac.videoFps = Math.round(startAV.fps)
        charac.videoSize = charac.previewSize
    }

    /**
     * Adds images in result order. The final document is the one from the last result whose type
     * is recognized.
     */
    fun parseResults(processingResults: ZmqProtobufResponse.FinalProcessingResults, captureParams: CaptureParams?): IdcheckioResult {
        val results = IdcheckioResult()
        processingResults.resultsList.forEach { processingResult ->
            parseProcessingResults(processingResult, results, captureParams)
        }
        return results
    }

    /**
     * Reads only confirmRequest.data. If any step of that chain is null, the result comes back
     * empty.
     */
    fun parseData(data: Data, captureParams: CaptureParams?): IdcheckioResult {
        val results = IdcheckioResult()
        data.confirmRequest?.data?.let {
            parseProcessingResults(it, results, captureParams)
        }
        return results
    }

    /**
     * Passes each result's own status, so image status is mapped from it. The other entry points
     * rely on the IMAGE_OK default, which maps to QUALITY_OK.
     */
    fun parseSyncApiResults(processingResults: ZmqProtobuf.SyncAPIResults, captureParams: CaptureParams?): IdcheckioResult {
        val results = IdcheckioResult()
        processingResults.resultsList.forEach { processingResult ->
            parseProcessingResults(processingResult.result, results, captureParams, processingResult.status)
        }
        return results
    }

    /**
     * Appends exactly one ImageResult to results.images for each call. It also sets
     * results.document for the identity-like types and for vehicle registration, overwriting any
     * earlier document.
     */
    private fun parseProcessingResults(processingResult: ZmqProtobufResponse.ProcessingResult,
                                       results: IdcheckioResult,
                                       captureParams: CaptureParams?,
                                       imageStatus: ZmqProtobuf.UIMessage.Kind = ZmqProtobuf.UIMessage.Kind.IMAGE_OK) {
        val images = results.images
        val image = ImageResult()
        processingResult.source?.path?.let { image.source = it }
        // A face path is set only when it is non-empty, so an empty path leaves the field at its
        // default.
        processingResult.extractResult?.document?.faceImage?.path?.let { if (it.isNotEmpty()) image.face = it }
        // With ADJUST_CROP true and a non-empty crop path, the crop image is used. Otherwise the
        // first page's lighting-set path is preferred, falling back to the crop path when it is
        // empty. The elvis branch runs only when no page or path exists: the let block ends in an
        // assignment and returns Unit, not null. For example, with ADJUST_CROP false and an empty
        // pageList, the crop path becomes the cropped image.
        if (captureParams?.extraParameters?.get(EnumExtraParameters.ADJUST_CROP) == true && processingResult.cropResult.image.path.isNotEmpty()) {
            image.cropped = processingResult.cropResult.image.path
        } else {
            processingResult.extractResult?.document?.pageList?.firstOrNull()?.lightingSet?.path?.let {
                image.cropped = if (it.isNotEmpty()) it else processingResult.cropResult.image.path
            } ?: processingResult.cropResult?.image?.path?.let { image.cropped = it }
        }
        // All three OCR no-MRZ kinds map to NO_MRZ_FOUND. Any kind not listed, including IMAGE_OK,
        // maps to QUALITY_OK.
        image.imageStatus = when (imageStatus) {
            ZmqProtobuf.UIMessage.Kind.OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE,
            ZmqProtobuf.UIMessage.Kind.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT,
            ZmqProtobuf.UIMessage.Kind.OCR_FAILED -> ImageStatus.NO_MRZ_FOUND
            ZmqProtobuf.UIMessage.Kind.OCR_CHECKSUM_KO -> ImageStatus.INVALID_MRZ
            ZmqProtobuf.UIMessage.Kind.OCR_BAD_DOCTYPE -> ImageStatus.UNEXPECTED_DOCUMENT_TYPE
            ZmqProtobuf.UIMessage.Kind.IMAGE_BLUR -> ImageStatus.QUALITY_ERROR_BLUR
            ZmqProtobuf.UIMessage.Kind.IMAGE_GLARE -> ImageStatus.QUALITY_ERROR_GLARE
            ZmqProtobuf.UIMessage.Kind.IMAGE_NOT_VERIFIED -> ImageStatus.QUALITY_NOT_VERIFIED
            else -> ImageStatus.QUALITY_OK
        }
        // The image is added before the type check, so results with an unrecognized document type
        // still contribute an image.
        images.add(image)
        // Identity, driving licence, passport, visa and resident card all produce an
        // IdentityDocument. Vehicle registration produces its own type. Any other type leaves
        // results.document as it was, which may be a document from an earlier result.
        when (processingResult.extractResult.document.classInfo.type) {
            ZmqProtobufResponse.ClassInfo.DocumentType.IDENTITY,
            ZmqProtobufResponse.ClassInfo.DocumentType.DRIVING_LICENSE,
            ZmqProtobufResponse.ClassInfo.DocumentType.PASSPORT,
            ZmqProtobufResponse.ClassInfo.DocumentType.VISA,
            ZmqProtobufResponse.ClassInfo.DocumentType.RESIDENT_CARD -> {
                val documentIdentity = Document.IdentityDocument()
                documentIdentity.fields = createAbstractDocument(processingResult.extractResult.document, Document.IdentityDocument.Field::class.java)
                // Written after the field map is built, so classInfo.docType replaces any docType
                // that arrived in the field list.
                documentIdentity.fields[Document.IdentityDocument.Field.docType] =
                    FieldData(processingResult.extractResult.document.classInfo.docType)
                // Validity values other than VALID and INVALID leave the status at the document's
                // default.
                when (processingResult.extractResult.document.validity) {
                    ZmqProtobufResponse.Document.Validity.VALID ->
                        documentIdentity.status = DocumentStatus.VALID
                    ZmqProtobufResponse.Document.Validity.INVALID ->
                        documentIdentity.status = DocumentStatus.INVALID
                    else -> {
                    }
                }
                results.document = documentIdentity
            }
            ZmqProtobufResponse.ClassInfo.DocumentType.VEHICLE_REGISTRATION -> {
                val documentVehicleRegistration = Document.VehicleRegistrationDocument()
                documentVehicleRegistration.fields = createAbstractDocument(processingResult.extractResult.document, Document.VehicleRegistrationDocument.Field::class.java)
                // Written after the map is built, so the classified docType overrides any docType
                // from the fields.
                documentVehicleRegistration.fields[Document.VehicleRegistrationDocument.Field.docType] =
                    FieldData(processingResult.extractResult.document.classInfo.docType)
                // As with identity documents, any unlisted validity keeps the default status.
                when (processingResult.extractResult.document.validity) {
                    ZmqProtobufResponse.Document.Validity.VALID ->
                        documentVehicleRegistration.status = DocumentStatus.VALID
                    ZmqProtobufResponse.Document.Validity.INVALID ->
                        documentVehicleRegistration.status = DocumentStatus.INVALID
                    else -> {
                    }
                }
                results.document = documentVehicleRegistration
            }
            else -> {
            }
        }
    }

    /**
     * Maps fieldV2List entries to enum constants by key name. Keys that EnumUtils.isValidEnum
     * rejects are logged at WARN and dropped. A repeated key keeps its last value. A null document
     * fails at the !! operator. The enum must implement IField, or the cast throws
     * ClassCastException.
     */
    private fun <E : Enum<E>> createAbstractDocument(document: ZmqProtobufResponse.OutputDocument?, abstractEnum: Class<E>): MutableMap<IField, FieldData> {
        val documentMap = HashMap<IField, FieldData>()
        document?.fieldV2List!!.forEach {
            if (EnumUtils.isValidEnum(abstractEnum, it.key)) {
                // Looks up the constant by its exact name, which the isValidEnum check has just
                // accepted.
                val field = java.lang.Enum.valueOf(abstractEnum, it.key) as IField
                documentMap[field] = FieldData(it.value.textValue)
            } else {
                // The warning includes both the key and its text value, so unmatched fields can be
                // traced in the logs.
                LoggingService.writeLog(this::class.java.name, "createAbstractDocument : Invalid enum - {${it.key};${it.value.textValue}}", EnumLogLevel.WARN)
            }
        }
        return documentMap
    }
}
