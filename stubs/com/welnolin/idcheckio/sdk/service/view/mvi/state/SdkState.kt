// Stand-in for the ID-capture SDK's SdkState: the whole state of the capture screen, one part per overlay.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

/** BaseViewModel replaces one part at a time, matched by its type. */
data class SdkState(
    var actionState: ActionState = ActionState(),
    var adjustCropState: AdjustCropState = AdjustCropState(),
    var customUiMessageState: CustomUiMessageState = CustomUiMessageState(),
    var dataViewState: DataViewState = DataViewState(),
    var debugMaskState: DebugMaskState = DebugMaskState(),
    var debugState: DebugState = DebugState(),
    var debugTextState: DebugTextState = DebugTextState(),
    var dialogState: DialogState = DialogState(),
    var emrtdState: EmrtdState = EmrtdState(),
    var hexagoneFaceState: HexagoneFaceState = HexagoneFaceState(),
    var hexagoneTargetState: HexagoneTargetState = HexagoneTargetState(),
    var loadingViewState: LoadingViewState = LoadingViewState(),
    var logoState: LogoState = LogoState(),
    var manualButtonState: ManualButtonState = ManualButtonState(),
    var maskState: MaskState = MaskState(),
    var messageViewState: MessageViewState = MessageViewState(),
    var torchState: TorchState = TorchState(),
    var tutorialState: TutorialState = TutorialState()
)
