// Stand-in for the ID-capture SDK's state reducers used by SdkViewModel: each one, given the current
// SdkState, returns the new value of one part of it (BaseViewModel.updateState puts it in place).
package com.welnolin.idcheckio.sdk.service.view.mvi

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CustomUiMessage
import com.welnolin.idcheckio.sdk.bean.DebugMask
import com.welnolin.idcheckio.sdk.bean.PopupView
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ActionState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.AdjustCropState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.CustomUiMessageState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DataViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugMaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugTextState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogType
import com.welnolin.idcheckio.sdk.service.view.mvi.state.EmrtdState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneFaceState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneTargetState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LoadingViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LogoState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ManualButtonState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MessageViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.SdkState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TorchState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TutorialState

/** Duration of the face hexagon's move to each new face position, in ms. */
private const val FACE_ANIMATION_DURATION = 100L

// Actions: abort confirmation, focus on touch
val confirmAbortState: (SdkState) -> ActionState = { it.actionState.copy(isConfirmAbortActivated = true) }
val showQuitConfirmationState: (SdkState) -> ActionState = { it.actionState.copy(isConfirmPopupDisplayed = true) }
val hideQuitConfirmationState: (SdkState) -> ActionState = { it.actionState.copy(isConfirmPopupDisplayed = false) }
val nfcBackConfirmState: (SdkState) -> ActionState = showQuitConfirmationState
val startFocusOnTouchState: (SdkState) -> ActionState = { it.actionState.copy(isFocusOnTouchActivated = true) }
val stopFocusOnTouchState: (SdkState) -> ActionState = { it.actionState.copy(isFocusOnTouchActivated = false) }

// Logo, loading view, manual button, torch
val showLogoState: (SdkState) -> LogoState = { it.logoState.copy(isLogoDisplayed = true) }

fun showLoadingViewState(action: SdkAction.ShowLoadingView): (SdkState) -> LoadingViewState =
    { it.loadingViewState.copy(isLoadingViewDisplayed = true, isInfinite = action.isInfinite) }

val hideLoadingViewState: (SdkState) -> LoadingViewState = { it.loadingViewState.copy(isLoadingViewDisplayed = false) }
val hideManualButtonState: (SdkState) -> ManualButtonState = { it.manualButtonState.copy(isVisible = false) }

/** Hiding the torch button keeps isFlashPressed, so showing it again turns the torch back on. */
val showFlashState: (SdkState) -> TorchState = { it.torchState.copy(isFlashDisplayed = true) }
val hideFlashState: (SdkState) -> TorchState = { it.torchState.copy(isFlashDisplayed = false) }
val switchFlashOnState: (SdkState) -> TorchState = { it.torchState.copy(isFlashPressed = true) }
val switchFlashOffState: (SdkState) -> TorchState = { it.torchState.copy(isFlashPressed = false) }

// Document outline, debug quad, debug text and masks
val hideMaskState: (SdkState) -> MaskState = { it.maskState.copy(isVisible = false) }

fun updateMaskState(action: SdkAction.UpdateMask): (SdkState) -> MaskState = { it.maskState.copy(quad = action.quad) }

fun showDebugQuadState(action: SdkAction.ShowDebugQuad): (SdkState) -> DebugState =
    { it.debugState.copy(isMaskDisplayed = true, quad = action.quad) }

val hideDebugQuadState: (SdkState) -> DebugState = { it.debugState.copy(isMaskDisplayed = false) }
val resetDebugQuadState: (SdkState) -> DebugState = { DebugState() }

fun updateDebugTextState(action: SdkAction.UpdateDebugText): (SdkState) -> DebugTextState =
    { it.debugTextState.copy(isDebugTextDisplayed = true, debugText = action.text) }

val updateDebugTextEmptyState: (SdkState) -> DebugTextState = { DebugTextState() }

fun updateDebugMaskState(debugMaskList: MutableList<DebugMask>): (SdkState) -> DebugMaskState =
    { it.debugMaskState.copy(debugMaskList = debugMaskList) }

// Popups (confirmation of the result, second side); every answer closes the popup
val hidePopupState: (SdkState) -> DataViewState = { DataViewState() }
val acceptConfirmPopupState: (SdkState) -> DataViewState = hidePopupState
val declineConfirmPopupState: (SdkState) -> DataViewState = hidePopupState
val acceptSide2PopupState: (SdkState) -> DataViewState = hidePopupState
val declineSide2PopupState: (SdkState) -> DataViewState = hidePopupState

fun showPopupState(popupView: PopupView): (SdkState) -> DataViewState = { DataViewState(true, popupView) }

fun showSide2PopupState(popupView: PopupView): (SdkState) -> DataViewState = showPopupState(popupView)

// Guidance message
val hideMessageViewState: (SdkState) -> MessageViewState = { it.messageViewState.copy(isVisible = false) }

// Liveness hexagons: removing one resets its place and scale
val addHexagoneTargetState: (SdkState) -> HexagoneTargetState = { it.hexagoneTargetState.copy(isDisplay = true) }
val hideHexagoneTargetState: (SdkState) -> HexagoneTargetState = { HexagoneTargetState() }

fun moveHexagoneTargetState(scale: Float, translationX: Float, translationY: Float): (SdkState) -> HexagoneTargetState =
    { it.hexagoneTargetState.copy(isVisible = true, scale = scale, translationX = translationX, translationY = translationY) }

val addHexagoneFaceState: (SdkState) -> HexagoneFaceState = { it.hexagoneFaceState.copy(isDisplay = true) }
val hideHexagoneFaceState: (SdkState) -> HexagoneFaceState = { HexagoneFaceState() }
val moveHexagoneFaceEmptyState: (SdkState) -> HexagoneFaceState = { it.hexagoneFaceState.copy(isVisible = false) }

/** A matching face takes the target's look and place. */
val moveHexagoneFaceOkState: (SdkState) -> HexagoneFaceState = {
    it.hexagoneFaceState.copy(
        isVisible = true, imageId = R.drawable.idcheckio_sdk_hexagone_target, scale = 1f,
        translationX = 0f, translationY = 0f, animationDuration = FACE_ANIMATION_DURATION
    )
}

fun moveHexagoneFaceState(scale: Float, translationX: Float, translationY: Float): (SdkState) -> HexagoneFaceState = {
    it.hexagoneFaceState.copy(
        isVisible = true, imageId = R.drawable.idcheckio_sdk_hexagone_face, scale = scale,
        translationX = translationX, translationY = translationY, animationDuration = FACE_ANIMATION_DURATION
    )
}

// Engine texts, mask and button over the preview
val showCustomMaskState: (SdkState) -> CustomUiMessageState = { it.customUiMessageState.copy(isCustomUiMessageMaskDisplayed = true) }
val hideCustomMaskState: (SdkState) -> CustomUiMessageState = { it.customUiMessageState.copy(isCustomUiMessageMaskDisplayed = false) }

/** The texts show while one is not blank, or while the button (which sits among them) shows. */
fun customMessageState(isEveryMessageBlank: Boolean, messageList: MutableList<CustomUiMessage>): (SdkState) -> CustomUiMessageState = {
    it.customUiMessageState.copy(
        messageList = messageList,
        isMessageVisible = !isEveryMessageBlank || it.customUiMessageState.isCustomButtonVisible
    )
}

fun showCustomButtonState(action: SdkAction.ShowCustomButton): (SdkState) -> CustomUiMessageState = {
    it.customUiMessageState.copy(
        isMessageVisible = true, isCustomButtonVisible = true,
        customButtonId = action.customButton.id, customButtonText = action.customButton.label
    )
}

// Liveness tutorial and its help bottom sheet

/** On the last page the button starts the capture (hides the tutorial) instead of turning the page. */
private fun TutorialState.atPage(position: Int): TutorialState {
    val isLast = position >= arrayTutorial.size - 1
    return copy(
        currentPosition = position,
        isLastPage = isLast,
        buttonAction = if (isLast) SdkAction.HideTutorial else SdkAction.NextPage,
        buttonTextId = if (isLast) R.string.idcheckio_sdk_tutorial_start else R.string.idcheckio_sdk_common_next
    )
}

val nextPageState: (SdkState) -> TutorialState = { it.tutorialState.atPage(it.tutorialState.currentPosition + 1) }

fun changePageState(action: SdkAction.ChangePage): (SdkState) -> TutorialState = { it.tutorialState.atPage(action.position) }

/** The steps stay known, so a later error shows the bottom sheet over the running camera. */
val hideTutorialState: (SdkState) -> TutorialState = {
    it.tutorialState.copy(isCameraSourcePaused = false, arrayBottomSheetTutorial = emptyList(), selectedBottomSheetTutorial = null)
}

val hideBottomSheetState: (SdkState) -> TutorialState = {
    it.tutorialState.copy(arrayBottomSheetTutorial = emptyList(), selectedBottomSheetTutorial = null)
}

/** From the bottom sheet's help link back to the full tutorial, from its first page. */
val switchToTutorialState: (SdkState) -> TutorialState = { it.tutorialState.copy(isCameraSourcePaused = true).atPage(0) }

// Engine dialog
fun showDialogState(dialogType: DialogType?, action: SdkAction.ShowDialog): (SdkState) -> DialogState = {
    DialogState(
        isDialogDisplayed = true, dialogType = dialogType, text = action.dialogData.text,
        iconId = action.dialogData.iconId, buttonLabel = action.dialogData.buttonLabel
    )
}

val dialogButtonClickState: (SdkState) -> DialogState = { it.dialogState.copy(isDialogDisplayed = false) }

// Crop adjustment: every way out closes the screen and drops the picture
val acceptAdjustCropState: (SdkState) -> AdjustCropState = { AdjustCropState() }
val declineAdjustCropState: (SdkState) -> AdjustCropState = acceptAdjustCropState
val adjustCropDeclinedState: (SdkState) -> AdjustCropState = acceptAdjustCropState

// Chip (eMRTD) reading: tutorial, then the wait for the chip, then the progress sheet
val startNfcState: (SdkState) -> EmrtdState = {
    it.emrtdState.copy(emrtdTutorial = null, isContentDisplayed = true, contentText = R.string.idcheckio_sdk_emrtd_waiting_for_chip)
}

val nfcFoundState: (SdkState) -> EmrtdState = { it.emrtdState.copy(isContentDisplayed = false, progress = 0) }

fun updateEmrtdProgressState(action: SdkAction.UpdateEmrtdProgress): (SdkState) -> EmrtdState =
    { it.emrtdState.copy(progress = action.progress) }

val hideEmrtdBottomSheetState: (SdkState) -> EmrtdState = { it.emrtdState.copy(isEmrtdSheetDisplayed = false) }
