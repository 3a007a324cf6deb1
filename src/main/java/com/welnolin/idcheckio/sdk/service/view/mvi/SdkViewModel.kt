/*
 * Turns each SdkAction into SdkState updates and command executions for the capture screen. handle
 * receives an action and the current state, logs it, then calls updateState with a prebuilt state,
 * a state built from the action, or a lambda returning a copied sub-state, and often runs a
 * Command from commandList. The lateinit fields captureParams, theme and viewSize are read by many
 * branches, so they must be assigned before those actions arrive. The private helpers compute the
 * reference square used to place the hexagon overlays, merge custom messages by alignment, and map
 * an alignment pair to a view id.
 */
package com.welnolin.idcheckio.sdk.service.view.mvi

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.welnolin.idcheckio.sdk.BuildConfig
import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.CustomUiMessage
import com.welnolin.idcheckio.sdk.bean.DebugMask
import com.welnolin.idcheckio.sdk.bean.EnumExtraParameters
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.EnumParameters
import com.welnolin.idcheckio.sdk.bean.Orientation
import com.welnolin.idcheckio.sdk.bean.PopupView
import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.bean.Theme
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.interfaces.camera.Size
import com.welnolin.idcheckio.sdk.module.ui.command.AcceptAdjustCrop
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.module.ui.command.ConfirmDialogClick
import com.welnolin.idcheckio.sdk.module.ui.command.CustomButtonClick
import com.welnolin.idcheckio.sdk.module.ui.command.EnumCommand
import com.welnolin.idcheckio.sdk.module.ui.command.EnumCommandInternal
import com.welnolin.idcheckio.sdk.module.ui.command.IEnumCommand
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import com.welnolin.idcheckio.sdk.service.view.Tutorial
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogType
import com.welnolin.idcheckio.sdk.service.view.mvi.state.SdkState
import com.welnolin.idcheckio.sdk.utils.allParents
import com.welnolin.idcheckio.sdk.utils.Timer
import com.welnolin.idcheckio.sdk.utils.ViewUtils
import com.welnolin.protobuf.zmqpb.ZmqProtobuf
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse

import java.util.HashMap

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Actions are handled one at a time through the BaseViewModel contract; commands are looked up by
 * enum key with a safe call, so an action whose command is not registered still updates state but
 * runs nothing.
 */
class SdkViewModel : BaseViewModel<SdkState, SdkAction>() {

    /**
     * Returns the same HashMap instance typed as a read-only Map, so entries registered later
     * through commandList are visible to callers that kept the result.
     */
    fun getCommandList(): Map<IEnumCommand, Command> {
        return commandList
    }

    /**
     * Keys come from both EnumCommand and EnumCommandInternal through their shared IEnumCommand
     * type; a missing key makes every commandList[key]?.execute() call in handle a no-op.
     */
    internal val commandList = HashMap<IEnumCommand, Command>()
    /**
     * Read by ShowManualButton for orientation; reading it before SetCaptureParams throws
     * UninitializedPropertyAccessException.
     */
    lateinit var captureParams: CaptureParams
    /**
     * Supplies colors for the mask, message view, tutorial, popups, adjust-crop and eMRTD states,
     * so it must be set before any of those actions is handled.
     */
    lateinit var theme: Theme
    /**
     * Used only by getHexagoneQuad when moving the hexagon target or face; it must be assigned
     * before those actions.
     */
    lateinit var viewSize: Size

    init {
        // Gives the base view model its starting state before any action can be handled.
        init(SdkState())
    }

    companion object {
        private const val TAG = "SdkViewModel"
    }

    /**
     * Each branch either updates state, runs a command, or does both; where both happen, the order
     * differs by branch and is kept as written because commands may read or change state.
     */
    override fun handle(action: SdkAction, state: SdkState) {
        LoggingService.writeLog(TAG, action.toString(), EnumLogLevel.VERBOSE)
        when (action) {
            is SdkAction.SetCaptureParams -> {
                // Stored before anything else so later branches such as ShowManualButton read
                // these parameters.
                captureParams = action.captureParams

                // True only when the extra parameter holds exactly true; a missing entry or any
                // other value gives false.
                val confirmOnCancel =
                    captureParams.extraParameters[EnumExtraParameters.CONFIRM_ABORT] == true
                // When false nothing is reset, so an abort confirmation set by an earlier
                // SetCaptureParams stays in place.
                if (confirmOnCancel) updateState(confirmAbortState)
            }

            is SdkAction.ShowLogo -> updateState(showLogoState)
            is SdkAction.ShowLoadingView -> updateState(showLoadingViewState(action))
            is SdkAction.HideLoadingView -> updateState(hideLoadingViewState)
            is SdkAction.ShowMask -> updateState {
                // The lambda returns a copy of the current mask sub-state, keeping its other
                // fields and taking the border color from theme.
                it.maskState.copy(isVisible = true, color = theme.borderColor)
            }

            is SdkAction.HideMask -> updateState(hideMaskState)
            is SdkAction.UpdateMask -> updateState(updateMaskState(action))
            is SdkAction.ShowDebugQuad -> {
                // The debug quad is only drawn in debug builds
                if (action.quad.isEmpty() || BuildConfig.BUILD_TYPE != "debug") {
                    // An empty quad or a non-debug build both reset the quad instead of showing
                    // it.
                    updateState(resetDebugQuadState)
                } else {
                    updateState(showDebugQuadState(action))
                }

            }

            is SdkAction.HideDebugQuad -> updateState(hideDebugQuadState)

            is SdkAction.ShowFlash -> {
                // State is updated first; the torch is then restarted only if getState() reports
                // the flash as pressed, so showing the button alone never lights the torch.
                updateState(showFlashState)
                if (getState().torchState.isFlashPressed) commandList[EnumCommand.StartFlash]?.execute()
            }

            is SdkAction.HideFlash -> {
                // The torch is stopped whenever the flash is hidden, whatever its pressed state
                // was.
                updateState(hideFlashState)
                commandList[EnumCommand.StopFlash]?.execute()
            }
            is SdkAction.SwitchFlash -> {
                // Toggles on the pressed flag: pressed leads to the off state and StopFlash, not
                // pressed leads to the on state and StartFlash.
                if (getState().torchState.isFlashPressed) {
                    updateState(switchFlashOffState)
                    commandList[EnumCommand.StopFlash]?.execute()
                } else {
                    updateState(switchFlashOnState)
                    commandList[EnumCommand.StartFlash]?.execute()
                }
            }
            is SdkAction.ShowManualButton -> updateState {
                // Orientation comes from the capture parameters; when the entry is absent or null,
                // the parameter's own default value is used.
                it.manualButtonState.copy(
                    isVisible = true,
                    orientation = captureParams.parameters[EnumParameters.ORIENTATION] as Orientation?
                        ?: EnumParameters.ORIENTATION.defaultValue as Orientation
                )
            }
            is SdkAction.HideManualButton -> updateState(hideManualButtonState)
            is SdkAction.ManualButtonClick -> commandList[EnumCommand.TakePicture]?.execute()
            is SdkAction.ShowConfirmPopup -> {
                // Stays null when the request has neither a known document, a crop result nor a
                // source image.
                var popup: PopupView? = null
                // confirmRequest is dereferenced with !! throughout this branch, so a null request
                // throws NullPointerException; a document type other than UNKNOWN takes the
                // extracted-result popup.
                if (action.data.confirmRequest!!.data.extractResult.document.classInfo.type !=
                    ZmqProtobufResponse.ClassInfo.DocumentType.UNKNOWN
                ) {
                    // The popup is built from the whole extract result, and no status title is
                    // added here.
                    popup = ViewUtils.createPopupViewFromExtractedResult(
                        action.data.confirmRequest!!.data.extractResult,
                        theme,
                        action.context
                    )
                } else {
                    // With an unknown document type, a crop result is preferred over the raw
                    // source image.
                    if (action.data.confirmRequest!!.data.hasCropResult()) {
                        popup = ViewUtils.createPopupViewFromCropResults(
                            action.data.confirmRequest!!.data.cropResult.image,
                            theme,
                            action.context
                        )
                        // Maps the crop image status to a title string; any status other than OK,
                        // GLARE or BLUR shows the unknown-status text.
                        val status: Int =
                            when (action.data.confirmRequest!!.data.cropResult.imageStatus) {
                                ZmqProtobufResponse.SmartCropResult.ImageStatus.IMAGE_OK -> R.string.idcheckio_sdk_status_ok
                                ZmqProtobufResponse.SmartCropResult.ImageStatus.IMAGE_GLARE -> R.string.idcheckio_sdk_status_glare
                                ZmqProtobufResponse.SmartCropResult.ImageStatus.IMAGE_BLUR -> R.string.idcheckio_sdk_status_blur
                                else -> {
                                    R.string.idcheckio_sdk_status_unknown
                                }
                            }
                        // Adds the status text as a resource field bound to the popup title view.
                        popup.fieldList.add(
                            PopupView.Field(
                                R.id.idcheckio_sdk_popup_title,
                                PopupView.FieldsType.TEXT,
                                status,
                                PopupView.ValueType.RESSOURCE
                            )
                        )
                    } else if (action.data.confirmRequest!!.data.hasSource()) {
                        // Without a crop result the source image is shown, and its title is always
                        // the OK status.
                        popup = ViewUtils.createPopupViewFromCropResults(
                            action.data.confirmRequest!!.data.source,
                            theme,
                            action.context
                        )
                        popup.fieldList.add(
                            PopupView.Field(
                                R.id.idcheckio_sdk_popup_title,
                                PopupView.FieldsType.TEXT,
                                R.string.idcheckio_sdk_status_ok,
                                PopupView.ValueType.RESSOURCE
                            )
                        )
                    } else LoggingService.writeLog(
                        TAG,
                        "Neither document or crop in confirmRequest",
                        EnumLogLevel.ERROR
                    )
                }
                // With no popup to show, the results are accepted straight away without asking the
                // user.
                if (popup != null) updateState(showPopupState(popup))
                else commandList[EnumCommand.AcceptResults]?.execute() ?: return
            }
            is SdkAction.AcceptConfirmPopup -> {
                // The popup state is closed before the accept command runs.
                updateState(acceptConfirmPopupState)
                commandList[EnumCommand.AcceptResults]?.execute()
            }
            is SdkAction.DeclineConfirmPopup -> {
                // The popup state is closed before the decline command runs.
                updateState(declineConfirmPopupState)
                commandList[EnumCommand.DeclineResults]?.execute()
            }
            is SdkAction.ShowSide2Popup -> {
                // The popup's OK and KO buttons dispatch AcceptSide2Popup and DeclineSide2Popup
                // back into this handler.
                val view = PopupView().apply {
                    popupId = R.layout.idcheckio_sdk_verso_view
                    okButtonAction = SdkAction.AcceptSide2Popup
                    koButtonAction = SdkAction.DeclineSide2Popup
                    val layoutParams =
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            allParents()
                        }
                    // Converts 16 dp to pixels, e.g. density 2.75 gives 44; the same margin is
                    // used on all four sides.
                    val spacing = (16 * action.context.resources.displayMetrics.density).roundToInt()
                    layoutParams.setMargins(spacing, spacing, spacing, spacing)
                    this.cllp = layoutParams
                    // Fills the popup's field list from the theme; isSkipHidden is passed through
                    // to decide the skip option.
                    ViewUtils.createFieldsForVerso(fieldList, theme, action.isSkipHidden)
                }
                updateState(showSide2PopupState(view))
            }
            is SdkAction.AcceptSide2Popup -> {
                // Accepting starts the second-side scan with ScanVerso.
                updateState(acceptSide2PopupState)
                commandList[EnumCommand.ScanVerso]?.execute()
            }
            is SdkAction.DeclineSide2Popup -> {
                // Declining skips the second side with SkipVerso.
                updateState(declineSide2PopupState)
                commandList[EnumCommand.SkipVerso]?.execute()
            }
            is SdkAction.HidePopup -> updateState(hidePopupState)
            is SdkAction.ShowMessageView -> updateState {
                // Colors come from theme at the moment the message is shown, not when theme
                // changes later.
                it.messageViewState.copy(
                    isVisible = true,
                    message = action.messageView,
                    textColor = theme.foregroundColor,
                    backgroundColor = theme.backgroundColor
                )
            }
            is SdkAction.HideMessageView -> updateState(hideMessageViewState)
            is SdkAction.AddHexagoneTarget -> updateState(addHexagoneTargetState)
            is SdkAction.MoveHexagoneTarget -> {
                // Reference square centred in the view; the target's scale and offset are measured
                // against it.
                val zero = getHexagoneQuad(viewSize)
                // Scale is the quad width over the reference width; e.g. for a 1080x1920 view the
                // reference runs from x 0 to 1080, so a quad from x 270 to 810 gives 0.5; a
                // zero-width reference makes this float division give Infinity or NaN instead of
                // throwing.
                val sdkViewResizing =
                    (action.quad.rightBottom.x - action.quad.leftTop.x).toFloat() / (zero.rightBottom.x - zero.leftTop.x).toFloat()
                // Horizontal offset is the quad's centre minus the reference centre; in the
                // example above (270+810)/2 − (0+1080)/2 = 0.
                val sdkViewXTranslation =
                    ((action.quad.leftTop.x + action.quad.rightBottom.x) / 2f) - ((zero.leftTop.x + zero.rightBottom.x) / 2f)
                // Vertical offset is found the same way; for that view the reference spans y 420
                // to 1500, so a quad from y 660 to 1260 gives 960 − 960 = 0.
                val sdkViewYTranslation =
                    ((action.quad.leftTop.y + action.quad.rightBottom.y) / 2f) - ((zero.leftTop.y + zero.rightBottom.y) / 2f)
                updateState(
                    moveHexagoneTargetState(
                        sdkViewResizing,
                        sdkViewXTranslation,
                        sdkViewYTranslation
                    )
                )
            }
            is SdkAction.HideHexagoneTarget -> updateState(hideHexagoneTargetState)
            is SdkAction.AddHexagoneFace -> updateState(addHexagoneFaceState)
            is SdkAction.MoveHexagoneFace -> {
                // A quad whose two corners are equal has no area and is treated as no face; it is
                // checked before faceOk, so it wins even when faceOk is true.
                if (action.quad.leftTop == action.quad.rightBottom) updateState(
                    moveHexagoneFaceEmptyState
                )
                else if (action.faceOk) updateState(moveHexagoneFaceOkState)
                else {
                    // Only a face that is not OK is scaled and moved, using the same reference
                    // square and width-ratio and centre-offset steps as MoveHexagoneTarget.
                    val initQuad = getHexagoneQuad(viewSize)
                    val declaredFaceWidth = initQuad.rightBottom.x - initQuad.leftTop.x
                    val trueFaceWidth = action.quad.rightBottom.x - action.quad.leftTop.x
                    val sdkViewResizing: Float = trueFaceWidth.toFloat() / declaredFaceWidth.toFloat()
                    val sdkViewXTranslation =
                        ((action.quad.leftTop.x + action.quad.rightBottom.x) / 2f) - (initQuad.leftTop.x + initQuad.rightBottom.x) / 2f
                    val sdkViewYTranslation =
                        ((action.quad.leftTop.y + action.quad.rightBottom.y) / 2f) - (initQuad.leftTop.y + initQuad.rightBottom.y) / 2f
                    updateState(
                        moveHexagoneFaceState(
                            sdkViewResizing,
                            sdkViewXTranslation,
                            sdkViewYTranslation
                        )
                    )
                }
            }
            is SdkAction.HideHexagoneFace -> updateState(hideHexagoneFaceState)
            is SdkAction.ShowCustomMask -> updateState(showCustomMaskState)
            is SdkAction.HideCustomMask -> updateState(hideCustomMaskState)
            is SdkAction.CustomMessage -> {
                // Mutates the state's message list in place and returns true when no message has
                // non-blank text.
                val currentListWithAction =
                    updateCustomMessageList(state.customUiMessageState.messageList, action.uiCustom)
                // The same list, already changed by the call above, is passed along with that
                // Boolean.
                updateState(customMessageState(currentListWithAction, state.customUiMessageState.messageList))
            }
            is SdkAction.NextPage -> updateState(nextPageState)
            is SdkAction.HideTutorial -> {
                // State is hidden first, then the internal SkipTutorial command runs.
                updateState(hideTutorialState)
                commandList[EnumCommandInternal.SkipTutorial]?.execute()
            }
            is SdkAction.HideBottomSheet -> {
                updateState(hideBottomSheetState)
                // The skip command runs only while the liveness tutorial is not shown, so closing
                // the sheet over that tutorial leaves it open.
                if (!state.tutorialState.isLivenessTutorialDisplayed) {
                    commandList[EnumCommandInternal.SkipTutorial]?.execute()
                }
            }
            is SdkAction.ChangePage -> {
                updateState(changePageState(action))
            }
            is SdkAction.ShowTutorial -> {
                // Main tutorial pages; if this stays empty, the tutorial is skipped.
                val steps: ArrayList<Tutorial> = arrayListOf()
                // Pages for the error bottom sheet; only the first error code in the id fills it.
                val bottomSheetSteps: ArrayList<Tutorial> = arrayListOf()

                // Index of the highlighted bottom-sheet page; it stays null for the generic motion
                // error.
                var selectedBottomSheetStep: Int? = null
                LoggingService.writeLog(
                    TAG,
                    "showTutorial(${action.tutorialId})",
                    EnumLogLevel.DEBUG
                )
                // This id maps to three fixed pages and is not split.
                if (action.tutorialId == "liveness-v2") {
                    steps.addAll(
                        listOf<Tutorial>(
                            Tutorial.Face,
                            Tutorial.Colors,
                            Tutorial.Smile
                        )
                    )
                } else
                    action.tutorialId.split("+").forEach {
                        try {
                            when (Tutorial.Step.fromCode(it)) {
                                Tutorial.Step.FACE -> steps.add(Tutorial.Face)
                                Tutorial.Step.COLORS -> steps.add(Tutorial.Colors)
                                Tutorial.Step.SMILE -> steps.add(Tutorial.Smile)
                                Tutorial.Step.MOTION -> steps.add(Tutorial.Motion)
                                Tutorial.Step.SPEECH -> steps.add(Tutorial.Speech)

                                // Each error code fills the sheet with four pages, the matching
                                // one active, and selects index 0; a second error code in the same
                                // id is only logged.
                                Tutorial.Step.MOTION_ERROR_TOO_SLOW -> {
                                    if (bottomSheetSteps.isEmpty()) {
                                        selectedBottomSheetStep = 0
                                        bottomSheetSteps.apply {
                                            add(Tutorial.ErrorTurnRightActive)
                                            add(Tutorial.ErrorCenterFaceInactive)
                                            add(Tutorial.ErrorEyeInactive)
                                            add(Tutorial.ErrorTurtleInactive)
                                        }
                                    } else LoggingService.writeLog(
                                        TAG,
                                        "ShowTutorial(${action.tutorialId}) -> bottomSheetSteps is not empty!",
                                        EnumLogLevel.WARN
                                    )
                                }
                                Tutorial.Step.MOTION_ERROR_TOO_FAST -> {
                                    if (bottomSheetSteps.isEmpty()) {
                                        selectedBottomSheetStep = 0
                                        bottomSheetSteps.apply {
                                            add(Tutorial.ErrorTurtleActive)
                                            add(Tutorial.ErrorCenterFaceInactive)
                                            add(Tutorial.ErrorEyeInactive)
                                            add(Tutorial.ErrorTurnRightInactive)
                                        }
                                    } else LoggingService.writeLog(
                                        TAG,
                                        "ShowTutorial(${action.tutorialId}) -> bottomSheetSteps is not empty!",
                                        EnumLogLevel.WARN
                                    )
                                }
                                Tutorial.Step.MOTION_ERROR_NO_FACE -> {
                                    if (bottomSheetSteps.isEmpty()) {
                                        selectedBottomSheetStep = 0
                                        bottomSheetSteps.apply {
                                            add(Tutorial.ErrorCenterFaceActive)
                                            add(Tutorial.ErrorEyeInactive)
                                            add(Tutorial.ErrorTurnRightInactive)
                                            add(Tutorial.ErrorTurtleInactive)
                                        }
                                    } else LoggingService.writeLog(
                                        TAG,
                                        "ShowTutorial(${action.tutorialId}) -> bottomSheetSteps is not empty!",
                                        EnumLogLevel.WARN
                                    )
                                }
                                // The generic error has no active page, so nothing is selected.
                                Tutorial.Step.MOTION_ERROR_GENERIC -> {
                                    if (bottomSheetSteps.isEmpty()) {
                                        selectedBottomSheetStep = null
                                        bottomSheetSteps.apply {
                                            add(Tutorial.ErrorCenterFaceInactive)
                                            add(Tutorial.ErrorTurnRightInactive)
                                            add(Tutorial.ErrorTurtleInactive)
                                            add(Tutorial.ErrorEyeInactive)
                                        }
                                    } else LoggingService.writeLog(
                                        TAG,
                                        "ShowTutorial(${action.tutorialId}) -> bottomSheetSteps is not empty!",
                                        EnumLogLevel.WARN
                                    )
                                }
                                Tutorial.Step.FACEMATCH_ERROR_TOO_MANY_FACES -> {
                                    if (bottomSheetSteps.isEmpty()) {
                                        selectedBottomSheetStep = 0
                                        bottomSheetSteps.apply {
                                            add(Tutorial.ErrorTooManyFacesActive)
                                            add(Tutorial.ErrorCenterFaceInactive)
                                            add(Tutorial.ErrorEyeInactive)
                                            add(Tutorial.ErrorTurnRightInactive)
                                        }
                                    } else LoggingService.writeLog(
                                        TAG,
                                        "ShowTutorial(${action.tutorialId}) -> bottomSheetSteps is not empty!",
                                        EnumLogLevel.WARN
                                    )
                                }
                            }
                        } catch (e: IllegalArgumentException) {
                            // A part with no matching step is logged and skipped while the
                            // remaining parts are still processed.
                            LoggingService.writeLog(
                                TAG,
                                "showTutorial: No Step enum found for value '$it'",
                                EnumLogLevel.ERROR
                            )
                        }
                    }

                // Bottom-sheet steps alone do not count, so an id made only of error codes skips
                // the tutorial.
                if (steps.isEmpty()) {
                    LoggingService.writeLog(
                        TAG,
                        "showTutorial(${action.tutorialId}) => no steps matching this id, skipping tutorial",
                        EnumLogLevel.WARN
                    )
                    commandList[EnumCommandInternal.SkipTutorial]?.execute()
                } else {
                    // True only when the previous state already held tutorial pages, had no bottom
                    // sheet yet, and this id brings sheet pages; the checks read the state passed
                    // in, before this update.
                    val shouldBottomSheetBeDisplayed =
                        state.tutorialState.arrayTutorial.isNotEmpty() && state.tutorialState.arrayBottomSheetTutorial.isEmpty() && bottomSheetSteps.isNotEmpty()

                    // Paging restarts at 0; a single page is already the last one, so its button
                    // closes the tutorial with the start text instead of going to the next page.
                    updateState {
                        it.tutorialState.copy(
                            isCameraSourcePaused = !shouldBottomSheetBeDisplayed,
                            isFaceTutoFirstPage = shouldBottomSheetBeDisplayed,
                            arrayTutorial = steps,
                            arrayBottomSheetTutorial = bottomSheetSteps,
                            selectedBottomSheetTutorial = selectedBottomSheetStep,
                            currentPosition = 0,
                            isLastPage = steps.size == 1,
                            buttonAction = if (steps.size == 1) SdkAction.HideTutorial else SdkAction.NextPage,
                            buttonColor = theme.primaryColor,
                            buttonTextId = if (steps.size == 1) R.string.idcheckio_sdk_tutorial_start else R.string.idcheckio_sdk_common_next
                        )
                    }
                }
            }

            is SdkAction.SwitchToTutorial -> {
                updateState(switchToTutorialState)
            }

            is SdkAction.ShowDialog -> {
                // Protobuf dialog types other than INFO, WARNING and ERROR map to null, and that
                // null is passed on to showDialogState.
                val dialogType = when (action.dialogData.dialogType) {
                    ZmqProtobuf.ShowDialog.Type.INFO -> DialogType.INFO
                    ZmqProtobuf.ShowDialog.Type.WARNING -> DialogType.WARNING
                    ZmqProtobuf.ShowDialog.Type.ERROR -> DialogType.ERROR
                    else -> null
                }
                updateState(showDialogState(dialogType, action))
            }
            is SdkAction.DialogButtonClick -> {
                // Logs under the class's simple name rather than TAG.
                LoggingService.writeLog(
                    this::class.java.simpleName,
                    "SdkAction.DialogButtonClick(isStatusOK=${action.isStatusOK})",
                    EnumLogLevel.DEBUG
                )
                (commandList[EnumCommandInternal.ConfirmDialogClick] as? ConfirmDialogClick)?.execute(
                    action.isStatusOK,
                    action.timestamp,
                    action.errorMessage
                )
                // The dialog state is reset after the command has run.
                updateState(dialogButtonClickState)
            }
            is SdkAction.ShowAdjustCrop -> {
                // An image with a zero or negative dimension is not shown; the mask is accepted at
                // once instead.
                if (action.image.width > 0 && action.image.height > 0) {
                    // Decoded as ARGB_8888; BitmapFactory returns null for bytes it cannot decode,
                    // and that null is stored as the image.
                    val imageStream = action.image.data.toByteArray()
                    val bitmap =
                        BitmapFactory.Options().run {
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                            BitmapFactory.decodeByteArray(
                                imageStream,
                                0,
                                action.image.data.toByteArray().size,
                                this
                            )
                        }
                    updateState {
                        it.adjustCropState.copy(
                            isVisible = true,
                            mask = action.mask,
                            color = theme.primaryColor,
                            image = bitmap
                        )
                    }
                } else {
                    (commandList[EnumCommand.AcceptAdjustCrop] as? AcceptAdjustCrop)?.execute(
                        Quad(
                            action.mask.leftTop,
                            action.mask.leftBottom,
                            action.mask.rightTop,
                            action.mask.rightBottom
                        )
                    )
                    // The declined state is set after the mask has been accepted.
                    updateState(adjustCropDeclinedState)
                }
            }
            is SdkAction.AcceptAdjustCrop -> {
                (commandList[EnumCommand.AcceptAdjustCrop] as? AcceptAdjustCrop)?.execute(action.quad)
                // The command runs before the state update, here and for DeclineAdjustCrop.
                updateState(acceptAdjustCropState)
            }
            is SdkAction.DeclineAdjustCrop -> {
                commandList[EnumCommand.DeclineAdjustCrop]?.execute()
                updateState(declineAdjustCropState)
            }
            is SdkAction.ShowQuitConfirmation -> updateState(showQuitConfirmationState)
            is SdkAction.HideQuitConfirmation -> updateState(hideQuitConfirmationState)

            is SdkAction.Back -> {
                // The NFC_BACK message is raised before the Back command; NfcBackPressed repeats
                // this pair when no abort confirmation is active.
                Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_BACK, null)
                commandList[EnumCommandInternal.Back]?.execute()
            }

            is SdkAction.StartFocusOnTouch -> updateState(startFocusOnTouchState)
            is SdkAction.StopFocusOnTouch -> updateState(stopFocusOnTouchState)
            is SdkAction.OnClickFocus -> commandList[EnumCommandInternal.OneShotFocus]?.execute()
            is SdkAction.ShowCustomButton -> updateState(showCustomButtonState(action))
            is SdkAction.CustomButtonClick -> {
                // The command runs inside the state lambda so it reads the button id from the
                // state that lambda receives; its time comes from Timer.getTime().
                updateState {
                    (commandList[EnumCommandInternal.CustomButtonClick] as? CustomButtonClick)?.execute(
                        it.customUiMessageState.customButtonId,
                        Timer.getTime()
                    )
                    // Hides the button, and the message area stays visible only while messages are
                    // in the list.
                    it.customUiMessageState.copy(
                        isMessageVisible = it.customUiMessageState.messageList.isNotEmpty(),
                        isCustomButtonVisible = false
                    )
                }
            }

            is SdkAction.UpdateDebugText -> {
                // Empty text selects a separate empty state instead of showing an empty string.
                if (action.text.isEmpty()) updateState(
                    updateDebugTextEmptyState
                )
                else updateState(
                    updateDebugTextState(action)
                )
            }
            is SdkAction.UpdateDebugMask -> {
                // Not a copy: the state's own list is changed before updateState is called.
                val newList: MutableList<DebugMask> = state.debugMaskState.debugMaskList
                // Masks are matched by id; at most one entry per id is replaced.
                val debugMask = newList.find { mask -> mask.id == action.id }
                if (debugMask != null) {
                    // The updated copy is appended and then the old entry removed, so a changed
                    // mask moves to the end of the list; Color.parseColor throws
                    // IllegalArgumentException for a color string it cannot parse.
                    newList.add(
                        debugMask.copy(
                            mask = action.mask,
                            color = Color.parseColor(action.color)
                        )
                    )
                    newList.remove(debugMask)
                } else newList.add(
                    DebugMask(
                        id = action.id,
                        mask = action.mask,
                        color = Color.parseColor(action.color)
                    )
                )
                // Receives the same list object that the state already holds.
                updateState(updateDebugMaskState(newList))
            }
            is SdkAction.ClearDebugMask -> {
                // Removes every entry with this id directly from the state's list without calling
                // updateState.
                state.debugMaskState.debugMaskList.removeAll { it.id == action.id }
            }
            is SdkAction.StartColors -> commandList[EnumCommandInternal.StartColors]?.execute()
            is SdkAction.EndColors -> commandList[EnumCommandInternal.EndColors]?.execute()
            is SdkAction.ShowEmrtdTutorial -> updateState {
                it.emrtdState.copy(
                    emrtdTutorial = action.tutorial,
                    emrtdTutorialButton = action.buttonText,
                    emrtdTutorialCommand = action.command,
                    buttonColor = theme.primaryColor
                )
            }
            is SdkAction.StartNfc -> updateState(startNfcState)
            is SdkAction.NfcFound -> updateState(nfcFoundState)
            is SdkAction.ShowEmrtdBottomSheet -> updateState {
                it.emrtdState.copy(
                    isEmrtdSheetDisplayed = true,
                    buttonColor = theme.primaryColor
                )
            }
            is SdkAction.UpdateEmrtdProgress -> updateState(updateEmrtdProgressState(action))
            is SdkAction.HideEmrtdBottomSheet -> updateState(hideEmrtdBottomSheetState)
            is SdkAction.NfcBackPressed -> {
                // With abort confirmation active, back only shows the confirmation; otherwise it
                // behaves like SdkAction.Back.
                if (state.actionState.isConfirmAbortActivated) {
                    updateState(nfcBackConfirmState)
                } else {
                    Idcheckio.msgHandler.raiseMsg(EnumMsg.NFC_BACK, null)
                    commandList[EnumCommandInternal.Back]?.execute()
                }
            }
        }
    }

    /**
     * Builds a square centred in the view with side equal to the smaller view dimension, e.g.
     * 1080x1920 gives half-sizes 540 and 960, dmin 540, and corners (0,420) to (1080,1500); the
     * 1.0f factors leave the values unchanged.
     */
    private fun getHexagoneQuad(size: Size): Quad {
        val width = size.width / 2
        val height = size.height / 2
        val dmin = min(width.toFloat() * 1.0f, height.toFloat() * 1.0f)
        val topLeftX = width - dmin
        val topLeftY = height - dmin
        val botRightX = width + dmin
        val botRightY = height + dmin

        // Corners are ordered leftTop, leftBottom, rightTop, rightBottom; after rounding, left and
        // right share x values and top and bottom share y values.
        return Quad(
            Point(topLeftX.roundToInt(), topLeftY.roundToInt()),
            Point(topLeftX.roundToInt(), botRightY.roundToInt()),
            Point(botRightX.roundToInt(), topLeftY.roundToInt()),
            Point(botRightX.roundToInt(), botRightY.roundToInt())
        )
    }

    /**
     * Keeps at most one message per horizontal and vertical alignment pair: an existing pair gets
     * the new text and size and keeps its id, and a new pair is appended.
     */
    private fun updateCustomMessageList(
        messageList: MutableList<CustomUiMessage>,
        uiCustom: ZmqProtobuf.UICustomMessage
    ): Boolean {
        // Only the first message with this alignment pair is found and replaced.
        val alignSaved =
            messageList.find { it.hAlign == uiCustom.horizontal && it.vAlign == uiCustom.vertical }
        if (alignSaved != null) {
            // The copy is appended before the original is removed, so an updated message moves to
            // the end of the list.
            messageList.add(
                alignSaved.copy(
                    text = uiCustom.text,
                    size = uiCustom.size
                )
            )
            messageList.remove(alignSaved)
        } else {
            // The id may be null when the alignment pair has no matching view.
            messageList.add(
                CustomUiMessage(
                    uiCustom.horizontal,
                    uiCustom.vertical,
                    getIdFromHV(uiCustom.horizontal, uiCustom.vertical),
                    uiCustom.text,
                    uiCustom.size
                )
            )
        }
        // True when every message is blank, e.g. a list holding only "" and " ", or when the list
        // is empty.
        return messageList.find { it.text.isNotBlank() } == null
    }

    /**
     * Maps each of the nine left, center or right by top, middle or bottom pairs to its text view
     * id; any other value on either axis returns null.
     */
    private fun getIdFromHV(
        horizontalAlign: ZmqProtobuf.UICustomMessage.HorizontalAlign,
        verticalAlign: ZmqProtobuf.UICustomMessage.VerticalAlign
    ): Int? {
        return when {
            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.LEFT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.TOP -> R.id.custom_message_tv_left_top

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.LEFT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.MIDDLE -> R.id.custom_message_tv_left_middle

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.LEFT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.BOTTOM -> R.id.custom_message_tv_left_bottom

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.CENTER && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.TOP -> R.id.custom_message_tv_center_top

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.CENTER && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.MIDDLE -> R.id.custom_message_tv_center_middle

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.CENTER && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.BOTTOM -> R.id.custom_message_tv_center_bottom

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.RIGHT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.TOP -> R.id.custom_message_tv_right_top

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.RIGHT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.MIDDLE -> R.id.custom_message_tv_right_middle

            horizontalAlign == ZmqProtobuf.UICustomMessage.HorizontalAlign.RIGHT && verticalAlign == ZmqProtobuf.UICustomMessage.VerticalAlign.BOTTOM -> R.id.custom_message_tv_right_bottom

            else -> null
        }
    }
}
