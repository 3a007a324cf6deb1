// Stand-in for the ID-capture SDK's SdkAction: everything that can happen on the capture screen.
package com.welnolin.idcheckio.sdk.service.view.mvi

import android.content.Context
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.Data
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.service.view.EnumMessageView
import com.welnolin.idcheckio.sdk.service.view.Tutorial
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse

/** Handled by SdkViewModel.handle. */
sealed class SdkAction {
    data class AcceptAdjustCrop(val quad: Quad) : SdkAction()
    object AcceptConfirmPopup : SdkAction()
    object AcceptSide2Popup : SdkAction()
    object AddHexagoneFace : SdkAction()
    object AddHexagoneTarget : SdkAction()
    object Back : SdkAction()
    data class ChangePage(val position: Int) : SdkAction()
    data class ClearDebugMask(val id: String) : SdkAction()
    object CustomButtonClick : SdkAction()
    data class CustomMessage(val uiCustom: ZmqProtobuf.UICustomMessage) : SdkAction()
    object DeclineAdjustCrop : SdkAction()
    object DeclineConfirmPopup : SdkAction()
    object DeclineSide2Popup : SdkAction()
    data class DialogButtonClick(val isStatusOK: Boolean, val timestamp: Long = System.currentTimeMillis(), val errorMessage: String? = null) : SdkAction()
    object EndColors : SdkAction()
    object HideBottomSheet : SdkAction()
    object HideCustomMask : SdkAction()
    object HideDebugQuad : SdkAction()
    object HideEmrtdBottomSheet : SdkAction()
    object HideFlash : SdkAction()
    object HideHexagoneFace : SdkAction()
    object HideHexagoneTarget : SdkAction()
    object HideLoadingView : SdkAction()
    object HideManualButton : SdkAction()
    object HideMask : SdkAction()
    object HideMessageView : SdkAction()
    object HidePopup : SdkAction()
    object HideQuitConfirmation : SdkAction()
    object HideTutorial : SdkAction()
    object ManualButtonClick : SdkAction()
    data class MoveHexagoneFace(val quad: Quad, val faceOk: Boolean) : SdkAction()
    data class MoveHexagoneTarget(val quad: ZmqProtobufResponse.Mask) : SdkAction()
    object NextPage : SdkAction()
    object NfcBackPressed : SdkAction()
    object NfcFound : SdkAction()
    object OnClickFocus : SdkAction()
    data class SetCaptureParams(val captureParams: CaptureParams) : SdkAction()
    data class ShowAdjustCrop(val mask: ZmqProtobufResponse.Mask, val image: ZmqProtobufResponse.Image) : SdkAction()
    data class ShowConfirmPopup(val data: Data, val context: Context) : SdkAction()
    data class ShowCustomButton(val customButton: ZmqProtobuf.CustomButton) : SdkAction()
    object ShowCustomMask : SdkAction()
    data class ShowDebugQuad(val quad: Quad) : SdkAction()
    data class ShowDialog(val dialogData: ZmqProtobuf.ShowDialog) : SdkAction()
    object ShowEmrtdBottomSheet : SdkAction()
    data class ShowEmrtdTutorial(val tutorial: Tutorial, val command: Command, val buttonText: Int) : SdkAction()
    object ShowFlash : SdkAction()
    data class ShowLoadingView(val isInfinite: Boolean) : SdkAction()
    object ShowLogo : SdkAction()
    object ShowManualButton : SdkAction()
    object ShowMask : SdkAction()
    data class ShowMessageView(val messageView: EnumMessageView) : SdkAction()
    object ShowQuitConfirmation : SdkAction()
    data class ShowSide2Popup(val isSkipHidden: Boolean, val context: Context) : SdkAction()
    data class ShowTutorial(val tutorialId: String) : SdkAction()
    object StartColors : SdkAction()
    object StartFocusOnTouch : SdkAction()
    object StartNfc : SdkAction()
    object StopFocusOnTouch : SdkAction()
    object SwitchFlash : SdkAction()
    object SwitchToTutorial : SdkAction()
    data class UpdateDebugMask(val mask: Quad, val id: String, val color: String) : SdkAction()
    data class UpdateDebugText(val text: String) : SdkAction()
    data class UpdateEmrtdProgress(val progress: Int) : SdkAction()
    data class UpdateMask(val quad: Quad) : SdkAction()
}
