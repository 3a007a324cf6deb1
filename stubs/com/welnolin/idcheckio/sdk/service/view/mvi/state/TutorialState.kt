// Stand-in for the ID-capture SDK's TutorialState: state of the tutorial pages and the help bottom sheet.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.service.view.Tutorial
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction

/**
 * Written by SdkViewModel under the constructor names, read by ViewService under the others.
 * The full-screen tutorial pauses the camera source; the bottom sheet lists error steps over the
 * running camera, so it shows while it has steps and the tutorial is not on screen.
 * @property buttonTextId a string resource id.
 */
data class TutorialState(
    val isCameraSourcePaused: Boolean = false,
    val isFaceTutoFirstPage: Boolean = false,
    val arrayTutorial: List<Tutorial> = emptyList(),
    val arrayBottomSheetTutorial: List<Tutorial> = emptyList(),
    val selectedBottomSheetTutorial: Int? = null,
    val currentPosition: Int = 0,
    val isLastPage: Boolean = false,
    val buttonAction: SdkAction = SdkAction.NextPage,
    val buttonColor: Int = 0,
    val buttonTextId: Int = R.string.idcheckio_sdk_common_next
) {
    val isLivenessTutorialDisplayed get() = isCameraSourcePaused
    val isBottomSheetDisplayed get() = !isCameraSourcePaused && arrayBottomSheetTutorial.isNotEmpty()
    val selectedBottomSheetStep get() = selectedBottomSheetTutorial
    val actualPage get() = currentPosition
    val isSkipButtonHidden get() = isLastPage
    val nextButtonAction get() = buttonAction
    val nextButtonText get() = buttonTextId
}
