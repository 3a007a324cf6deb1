// Stand-in for the ID-capture SDK's per-part state streams of SdkViewModel, observed by ViewService.
package com.welnolin.idcheckio.sdk.service.view

import androidx.lifecycle.LiveData
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkViewModel
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ActionState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.AdjustCropState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.CustomUiMessageState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DataViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugMaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DebugTextState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.DialogState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.EmrtdState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneFaceState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.HexagoneTargetState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LoadingViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.LogoState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.ManualButtonState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MaskState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.MessageViewState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TorchState
import com.welnolin.idcheckio.sdk.service.view.mvi.state.TutorialState

internal val SdkViewModel.logoLiveData: LiveData<LogoState> get() = liveData(LogoState::class.java)
internal val SdkViewModel.torchLiveData: LiveData<TorchState> get() = liveData(TorchState::class.java)
internal val SdkViewModel.messageViewLiveData: LiveData<MessageViewState> get() = liveData(MessageViewState::class.java)
internal val SdkViewModel.manualButtonLiveData: LiveData<ManualButtonState> get() = liveData(ManualButtonState::class.java)
internal val SdkViewModel.loadingViewLiveData: LiveData<LoadingViewState> get() = liveData(LoadingViewState::class.java)
internal val SdkViewModel.hexagoneTargetLiveData: LiveData<HexagoneTargetState> get() = liveData(HexagoneTargetState::class.java)
internal val SdkViewModel.hexagoneFaceLiveData: LiveData<HexagoneFaceState> get() = liveData(HexagoneFaceState::class.java)
internal val SdkViewModel.customUiMessageLiveData: LiveData<CustomUiMessageState> get() = liveData(CustomUiMessageState::class.java)
internal val SdkViewModel.dataViewLiveData: LiveData<DataViewState> get() = liveData(DataViewState::class.java)
internal val SdkViewModel.maskLiveData: LiveData<MaskState> get() = liveData(MaskState::class.java)
internal val SdkViewModel.tutorialLiveData: LiveData<TutorialState> get() = liveData(TutorialState::class.java)
internal val SdkViewModel.dialogLivaData: LiveData<DialogState> get() = liveData(DialogState::class.java)
internal val SdkViewModel.adjustCropLiveData: LiveData<AdjustCropState> get() = liveData(AdjustCropState::class.java)
internal val SdkViewModel.debugLiveData: LiveData<DebugState> get() = liveData(DebugState::class.java)
internal val SdkViewModel.actionLiveData: LiveData<ActionState> get() = liveData(ActionState::class.java)
internal val SdkViewModel.debugTextLiveData: LiveData<DebugTextState> get() = liveData(DebugTextState::class.java)
internal val SdkViewModel.debugMaskLiveData: LiveData<DebugMaskState> get() = liveData(DebugMaskState::class.java)
internal val SdkViewModel.emrtdLiveData: LiveData<EmrtdState> get() = liveData(EmrtdState::class.java)
