/*
 * A full-screen activity that takes no focus and lets touches outside it pass through hosts an
 * NfcModule tied to the shared Idcheckio message handler. onCreate reads the capture parameters
 * and starts the module. It then raises NFC_ACTIVITY_READY and sends the device parameters and an
 * EMRTD document-type configuration to the device module. The NFC adapter runs only between
 * onResume and onPause. New intents go straight to the module.
 */
package com.welnolin.idcheckio.sdk.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.nfc.NfcModule
import com.welnolin.idcheckio.sdk.utils.DeviceUtils
import com.welnolin.protobuf.zmqpb.ZmqProtobuf

class NfcManagerActivity : Activity() {

  private val TAG = "NfcManagerActivity"

  private var nfcModule: NfcModule? = null
  var captureParams: CaptureParams? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
    window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    // The safe cast leaves captureParams null when the "params" extra is missing or is not a
    // CaptureParams.
    captureParams = intent?.extras?.getSerializable("params") as? CaptureParams
    nfcModule = NfcModule(this)
    nfcModule?.let {
      it.initModule(Idcheckio.msgHandler)
      it.start()
      Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_ACTIVITY_READY, null)
    }
    sendDeviceMessages()
  }

  /**
   * super is not called, so the back key does not finish the activity here; it is only reported to
   * the handler.
   */
  override fun onBackPressed() {
    Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_BACK_PRESSED, null)
  }

  private fun sendDeviceMessages() {
    Idcheckio.msgHandler.sendMessage(EnumModule.DEVICE.seqModule, DeviceUtils.getDeviceParameters(this).build())
    Idcheckio.msgHandler.sendMessage(EnumModule.DEVICE.seqModule, ZmqProtobuf.Configuration.newBuilder().setDocumentType(ZmqProtobuf.eDocumentType.DocumentType.EMRTD).build())
  }

  override fun onResume() {
    super.onResume()
    nfcModule?.startAdapter()
  }

  override fun onPause() {
    // The adapter is stopped before super.onPause, the reverse of onResume, where it starts after
    // super.onResume.
    nfcModule?.stopAdapter()
    super.onPause()
  }

  /**
   * super is not called; each new intent is handed only to the NFC module.
   */
  @SuppressLint("MissingSuperCall")
  override fun onNewIntent(intent: Intent) {
    nfcModule?.onIntent(intent)
  }

}
