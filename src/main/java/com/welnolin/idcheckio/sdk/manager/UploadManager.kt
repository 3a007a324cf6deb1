/*
 * UploadManager analyses one or two document images that are already stored and given as content
 * Uris. analyze keeps its inputs in fields and checks the parameters. Offline, it calls onCisReady
 * directly; online, it activates a CisManager with this object as its listener. onCisReady
 * configures the native sync API, scans the encoded images and parses the results. Offline, the
 * result goes to the caller's callback; online, it goes through the CisManager. The caller hears
 * of results and errors only through onIdcheckioInteraction, which passes on only ERROR and
 * RESULT.
 */
package com.welnolin.idcheckio.sdk.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.welnolin.android.etrace.utils.exceptions.NativeException
import com.welnolin.android.sdkapi.SdkSyncApi
import com.welnolin.idcheckio.sdk.bean.CISContext
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.DocumentType
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.EnumParameters
import com.welnolin.idcheckio.sdk.bean.Extraction
import com.welnolin.idcheckio.sdk.bean.FaceDetection
import com.welnolin.idcheckio.sdk.bean.ICisListener
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.utils.DeviceUtils
import com.welnolin.idcheckio.sdk.utils.ImageUtils
import com.welnolin.idcheckio.sdk.utils.InteractionListenerUtils
import com.welnolin.idcheckio.sdk.utils.ParametersUtils
import com.welnolin.idcheckio.sdk.utils.ProtobufUtils
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse
import com.google.protobuf.ByteString
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.properties.Delegates

class UploadManager : ICisListener, IdcheckioInteractionInterface {

  companion object {
    private const val TAG = "UploadManager"
  }

  private var cisManager: CisManager? = null
  /**
   * The notNull delegates throw IllegalStateException if read before analyze assigns them, so
   * analyze must run before onCisReady or getImagesFromUri.
   */
  private var context: Context by Delegates.notNull()
  private var callback: IdcheckioInteractionInterface by Delegates.notNull()
  private var interactionListenerUtils: InteractionListenerUtils by Delegates.notNull()
  private var captureParams: CaptureParams by Delegates.notNull()
  private var isOnline: Boolean = false
  private var side1Uri: Uri by Delegates.notNull()
  private var side2Uri: Uri? = null


  fun analyze(context: Context, captureParams: CaptureParams, side1ToUpload: Uri, side2ToUpoad: Uri?, isOnline: Boolean,
              cisContext: CISContext, callback: IdcheckioInteractionInterface) {

    this.callback = callback
    this.context = context
    this.isOnline = isOnline
    this.captureParams = captureParams
    this.side1Uri = side1ToUpload
    this.side2Uri = side2ToUpoad

    when (val err = ParametersUtils.checkParameters(captureParams, context, true)) {
      null -> // Everything is ok, continue launching the capture process
        if (isOnline) {
          // Only the online path creates the listener utils and the CisManager; offline,
          // cisManager stays null, so the safe calls on it do nothing.
          interactionListenerUtils = InteractionListenerUtils()
          interactionListenerUtils.setInteractionInterface(this)

          cisManager = CisManager(context, cisContext, null, null)
          cisManager?.setInteractionListener(this)
          cisManager?.activate(captureParams, this)
        } else onCisReady(captureParams)
      else -> // There is some wrong parameters : do not launch the processus and send an error
        onIdcheckioInteraction(IdcheckioInteraction.ERROR, err)
    }
  }

  override fun onIdcheckioInteraction(interaction: IdcheckioInteraction, data: Any?) {
    when (interaction) {
      IdcheckioInteraction.ERROR -> callback.onIdcheckioInteraction(IdcheckioInteraction.ERROR, data)
      IdcheckioInteraction.RESULT -> callback.onIdcheckioInteraction(IdcheckioInteraction.RESULT, data)
      else -> {}
    }
  }

  override fun onDocumentCreatedForEmrtd() {
    // EMPTY-STATE
  }

  /**
   * Offline, this gets the same CaptureParams object that analyze stored, so configuring from the
   * argument and parsing with the field agree.
   */
  override fun onCisReady(captureParams: CaptureParams) {
    try {
      configureSyncApi(captureParams)

      // Side 1 goes at index 0 and the optional side 2 at index 1; inserting at 1 is valid because
      // one image is already present.
      val request = ZmqProtobuf.SyncAPIImages.newBuilder()
        .addImages(0, getImagesFromUri(context, side1Uri))

      side2Uri?.let {
        request.addImages(1, getImagesFromUri(context, it))
      }

      // scanImages takes the serialized request and returns serialized SyncAPIResults bytes, which
      // are parsed back into a message here.
      val results = ZmqProtobuf.SyncAPIResults.parseFrom(SdkSyncApi.scanImages(request.build().toByteArray()))
      val idcheckioResult = ProtobufUtils.parseSyncApiResults(results, this.captureParams)

      if (!isOnline) callback.onIdcheckioInteraction(IdcheckioInteraction.RESULT, idcheckioResult)
      else cisManager?.sendResult(idcheckioResult)

    } catch (e: NativeException) {
      LoggingService.writeLog(TAG, "Error during analysis session...", EnumLogLevel.ERROR, e)
      onIdcheckioInteraction(IdcheckioInteraction.ERROR, ErrorMsg(IdcheckioError.INTERNAL_ERROR, message = e.message))
    }
  }

  override fun onStartButtonClick() {
    // EMPTY-STATE
  }

  override fun onFatalError() {
    // EMPTY-STATE
  }

  override fun onStartEmrtd(captureParams: CaptureParams) {
    // EMPTY-STATE
  }

  override fun onEnd(idcheckioResult: IdcheckioResult) {
    // EMPTY-STATE
  }

  /**
   * The first decode reads only the dimensions, because inJustDecodeBounds allocates no pixels; if
   * decoding fails, Android leaves outWidth and outHeight at -1. The stream is then closed, and
   * the bytes are read again separately, with the format always declared as JPEG.
   */
  private fun getImagesFromUri(context: Context, uri: Uri) : ZmqProtobufResponse.Image {
    val stream = context.contentResolver.openInputStream(uri)

    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    options.inDither = true
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    BitmapFactory.decodeStream(stream, null, options)
    stream?.close()

    return ZmqProtobufResponse.Image.newBuilder()
      .setWidth(options.outWidth)
      .setHeight(options.outHeight)
      .setData(ByteString.copyFrom(ImageUtils.getByteArrayFromUri(context, uri)))
      .setFormat(ZmqProtobufResponse.eImageFormat.ImageFormat.JPEG)
      .build()
  }

  /**
   * Each side's Extraction is taken from the parameters and falls back to that parameter's default
   * when it is absent or of another type.
   */
  private fun configureSyncApi(captureParams: CaptureParams) {
    val side1Extraction =
      (captureParams.parameters[EnumParameters.SIDE_1_EXTRACTION] as? Extraction)
        ?: EnumParameters.SIDE_1_EXTRACTION.defaultValue as Extraction
    val side2Extraction =
      (captureParams.parameters[EnumParameters.SIDE_2_EXTRACTION] as? Extraction)
        ?: EnumParameters.SIDE_2_EXTRACTION.defaultValue as Extraction

    // valueOf maps by enum constant name, so the SDK and protobuf enums must share names; an
    // unknown name throws IllegalArgumentException.
    val side1ProtobuffExtraction = ZmqProtobuf.Extraction.newBuilder()
      .setCodeline(ZmqProtobuf.Extraction.DataRequirement.valueOf(side1Extraction.codeline.name))
      .setFace(ZmqProtobuf.eActivable.Activable.valueOf(side1Extraction.face.name))
      .build()

    val side2ProtobuffExtraction = ZmqProtobuf.Extraction.newBuilder()
      .setCodeline(ZmqProtobuf.Extraction.DataRequirement.valueOf(side2Extraction.codeline.name))
      .setFace(ZmqProtobuf.eActivable.Activable.valueOf(side2Extraction.face.name))
      .build()

    // BANK_CHECK is the only type mapped to a different name ("CHECK"); every other type is looked
    // up by its own name.
    val protobuffDocumentType = when (captureParams.documentType) {
      DocumentType.BANK_CHECK -> ZmqProtobuf.eDocumentType.DocumentType.valueOf("CHECK")
      else -> ZmqProtobuf.eDocumentType.DocumentType.valueOf(captureParams.documentType.name)
    }

    // Face images are only requested when face detection is explicitly enabled on one side
    val faceIsActivated : Boolean =
      ((captureParams.parameters[EnumParameters.SIDE_1_EXTRACTION] as? Extraction)?.face == FaceDetection.ENABLED ||
        (captureParams.parameters[EnumParameters.SIDE_2_EXTRACTION] as? Extraction)?.face == FaceDetection.ENABLED)

    val imageFormat = ZmqProtobufResponse.eImageFormat.ImageFormat.JPEG
    val imageOutput = ZmqProtobuf.AllImagesOutputRequirement.newBuilder()

    // Face and cropped-page images are requested only in that case; cropped and source images are
    // always required, all as JPEG.
    if (faceIsActivated) {
      imageOutput.face = imageOutput.faceBuilder.apply {
        result = resultBuilder.apply {
          required = true
          format = imageFormat
        }.build()
      }.build()
      imageOutput.croppedPage = imageOutput.croppedPageBuilder.apply {
        result = resultBuilder.apply {
          required = true
          format = imageFormat
        }.build()
      }.build()
    }

    imageOutput.cropped = imageOutput.croppedBuilder.apply {
      result = resultBuilder.apply {
        required = true
        format = imageFormat
      }.build()
    }.build()

    imageOutput.source = imageOutput.sourceBuilder.apply {
      result = resultBuilder.apply {
        required = true
        format = imageFormat
      }.build()
    }.build()

    // The cache "images" folder is deleted and recreated on every call, so results from an earlier
    // scan never remain; if mkdirs fails, the IOException skips configuration entirely.
    val tmpFolder = File(context.cacheDir.absolutePath, "images")
    if (tmpFolder.exists()) {
      tmpFolder.deleteRecursively()
    }
    if (!tmpFolder.mkdirs()) {
      throw IOException("Unable to create images output directory !")
    } else {
      imageOutput.outputFolder = tmpFolder.absolutePath
    }

    // The configuration sets a fixed rotation of 0 and takes its language from the default
    // Locale's toString, for example "fr_FR".
    val syncAPIConfiguration = ZmqProtobuf.SyncAPIConfiguration.newBuilder()
      .setDeviceParameters(DeviceUtils.getDeviceParameters(context).build())
      .setImageRotation(ZmqProtobuf.eRotation.Rotation.ROTATION_0)
      .setConfiguration(
        ZmqProtobuf.Configuration.newBuilder()
          .setImageOutput(imageOutput)
          .setDocumentType(protobuffDocumentType)
          .setSide1Extraction(side1ProtobuffExtraction)
          .setSide2Extraction(side2ProtobuffExtraction).build()
      )
      .setUiParameters(ZmqProtobuf.UIParameters.newBuilder().setLanguage(Locale.getDefault().toString()).build())
      .build()

    // Configuration is sent serialized and must happen before scanImages, which is why onCisReady
    // calls this first.
    SdkSyncApi.configure(syncAPIConfiguration.toByteArray())
  }
}
