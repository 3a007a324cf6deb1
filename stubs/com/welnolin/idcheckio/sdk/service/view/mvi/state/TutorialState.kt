// Stand-in for the ID-capture SDK's TutorialState: state of the tutorial pages and the help bottom sheet.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.service.view.Tutorial
import com.welnolin.idcheckio.sdk.service.view.mvi.SdkAction

data class TutorialState(
    val isLivenessTutorialDisplayed: Boolean = false,
    val arrayTutorial: List<Tutorial> = emptyList(),
    val actualPage: Int = 0,
    val isSkipButtonHidden: Boolean = false,
    val nextButtonAction: SdkAction? = null,
    val nextButtonText: Int? = null,
    val buttonColor: Int = 0,
    val isBottomSheetDisplayed: Boolean = false,
    val arrayBottomSheetTutorial: List<Tutorial> = emptyList(),
    val selectedBottomSheetStep: Int? = null
)
