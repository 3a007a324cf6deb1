// Stand-in for the ID-capture SDK's EmrtdState: state of the chip (eMRTD) reading screens.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.service.view.Tutorial

/**
 * Written by SdkViewModel under the constructor names, read by ViewService under the others.
 * @property emrtdTutorialButton and [contentText] are string resource ids.
 */
data class EmrtdState(
    val emrtdTutorial: Tutorial? = null,
    val emrtdTutorialButton: Int = R.string.idcheckio_sdk_common_next,
    val emrtdTutorialCommand: Command? = null,
    val isContentDisplayed: Boolean = false,
    val contentText: Int = R.string.idcheckio_sdk_emrtd_waiting_for_chip,
    val isEmrtdSheetDisplayed: Boolean = false,
    val progress: Int = 0,
    val maxProgress: Int = 100,
    val buttonColor: Int = 0
) {
    val displayedTutorial get() = emrtdTutorial
    val buttonText get() = emrtdTutorialButton
    val commandAction get() = emrtdTutorialCommand
    val isBottomSheetDisplayed get() = isEmrtdSheetDisplayed
    val primaryColor get() = buttonColor
}
