// Stand-in for the ID-capture SDK's NFC module: it turns on reader mode while the NFC activity is in
// front and reports a found chip. Reading the chip is the native engine's work, which is not available.
package com.welnolin.idcheckio.sdk.module.nfc

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module

class NfcModule(private val activity: Activity) : AbstractModule(), Module, IAbstractMsgSender {

    private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)

    init {
        currentModule = EnumModule.NFC
    }

    override fun initModule(msgHandler: IMsgHandler) {
        this.msgHandler = msgHandler
    }

    fun startAdapter() {
        adapter?.enableReaderMode(activity, { msgHandler?.raiseMsg(EnumMsg.CHIP_FOUND, null) },
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    fun stopAdapter() {
        adapter?.disableReaderMode(activity)
    }

    fun onIntent(intent: Intent) {
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) msgHandler?.raiseMsg(EnumMsg.CHIP_FOUND, null)
    }

    override fun onMsg(msg: EnumMsg, data: Any?) {}
}
