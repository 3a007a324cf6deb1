/*
 * Relays SDK messages to the client's interaction callback. The constructor marks the module as
 * CLIENT, and initModule stores the message handler that the register and remove methods later
 * use. After that, onMsg turns each received EnumMsg into a QUAD, DATA or UI interaction on the
 * interface given at construction. Until initModule runs, the register and remove methods do
 * nothing, because every handler call goes through a safe call.
 */
package com.welnolin.idcheckio.sdk.module.client

import com.welnolin.idcheckio.sdk.bean.Data
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.bean.message.MsgType
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioUIMsg
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module
import com.welnolin.idcheckio.sdk.service.log.LoggingService

class ClientModule internal constructor(
    private val sdkInteractionInterface: IdcheckioInteractionInterface
) : AbstractModule(),
    Module,
    IAbstractMsgSender {

    init {
        LoggingService.writeLog(TAG, "Create Client Module", EnumLogLevel.INFO, null)
        currentModule = EnumModule.CLIENT
    }

    override fun initModule(msgHandler: IMsgHandler) {
        LoggingService.writeLog(TAG, "Init Client Module", EnumLogLevel.INFO, null)

        // This must run before registerListener, registerUiListener or removeListener, otherwise
        // their safe calls skip the handler and nothing is subscribed or removed.
        this.msgHandler = msgHandler
    }

    override fun onMsg(
        msg: EnumMsg,
        data: Any?
    ) {
        LoggingService.writeLog(TAG, "Receive Msg => $msg", EnumLogLevel.DEBUG, null)
        when (msg) {
            // The cast throws ClassCastException if data is null or not a Quad, so a QUAD message
            // must carry a Quad, just as DATA must carry a Data.
            EnumMsg.QUAD -> sdkInteractionInterface.onIdcheckioInteraction(
                IdcheckioInteraction.QUAD,
                data as Quad
            )
            EnumMsg.DATA -> sdkInteractionInterface.onIdcheckioInteraction(
                IdcheckioInteraction.DATA,
                data as Data
            )

            // OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE == WRONG_SIDE
            EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE ->
                sdkInteractionInterface.onIdcheckioInteraction(IdcheckioInteraction.UI, IdcheckioUIMsg.WRONG_SIDE)

            // OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT == INVALID_DOCUMENT
            EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT ->
                sdkInteractionInterface.onIdcheckioInteraction(
                    IdcheckioInteraction.UI,
                    IdcheckioUIMsg.INVALID_DOCUMENT
                )

            // A bad document type goes to its own INVALID_DOCTYPE message, unlike the two cases
            // around it that share INVALID_DOCUMENT.
            EnumMsg.OCR_BAD_DOCTYPE ->
                sdkInteractionInterface.onIdcheckioInteraction(
                    IdcheckioInteraction.UI,
                    IdcheckioUIMsg.INVALID_DOCTYPE
                )

            // OCR_CHECKSUM_KO == INVALID_DOCUMENT
            EnumMsg.OCR_CHECKSUM_KO ->
                sdkInteractionInterface.onIdcheckioInteraction(
                    IdcheckioInteraction.UI,
                    IdcheckioUIMsg.INVALID_DOCUMENT
                )

            else -> {
                // Only UI-typed messages reach the client from here, and they are matched by
                // constant name, so an EnumMsg named X becomes IdcheckioUIMsg.X; other unhandled
                // messages are dropped without a log.
                if (msg.msgType == MsgType.UI) {
                    try {
                        sdkInteractionInterface.onIdcheckioInteraction(
                            IdcheckioInteraction.UI,
                            IdcheckioUIMsg.valueOf(msg.toString())
                        )
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // valueOf throws IllegalArgumentException when no IdcheckioUIMsg has that
                        // name; the message is then only logged as a warning.
                        LoggingService.writeLog(
                            TAG,
                            "The following message can't be return to the client : $msg",
                            EnumLogLevel.WARN,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Handler of message.
     *
     * @param override if the handler will override the current module
     */
    fun registerListener(
        enumMsg: EnumMsg,
        override: Boolean
    ) {
        // The single message is wrapped in a list, and override is passed on unchanged to the
        // handler.
        msgHandler?.registerListenerForMsgList(this, listOf(enumMsg), override)
    }

    /**
     * Handler of message.
     *
     * @param override if the handler will override the current module
     */
    fun registerUiListener(
        listClientMsg: List<IdcheckioUIMsg>?,
        override: Boolean
    ) {
        // A null list registers nothing. Registration uses each UI message's msg value, while
        // removal maps by constant name, so the two match only when a UI message's name equals the
        // name of its msg.
        listClientMsg?.let {
            msgHandler?.registerListenerForMsgList(this, it.map { uiMsg -> uiMsg.msg }, override)
        }
    }

    /**
     * Remove handler.
     */
    fun removeListener(enumMsg: EnumMsg) {
        msgHandler?.removeListenerForMsgList(this, listOf(enumMsg))
    }

    /**
     * Remove handler.
     */
    fun removeListener(listClientMsg: List<IdcheckioUIMsg>?) {
        listClientMsg?.let {
            // EnumMsg.valueOf throws IllegalArgumentException if a UI message has no EnumMsg of
            // the same name, and that aborts the whole removal.
            msgHandler?.removeListenerForMsgList(this, it.map { uiMsg -> EnumMsg.valueOf(uiMsg.name) })
        }
    }

    companion object {
        /**
         * Default TAG for this class.
         */
        private const val TAG = "ClientModule"
    }
}
