// Stand-in for the ID-capture SDK's EmrtdState: state of the chip (eMRTD) reading screens.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.service.view.Tutorial

data class EmrtdState(
    val displayedTutorial: Tutorial? = null,
    val buttonText: Int? = null,
    val commandAction: Command? = null,
    val isContentDisplayed: Boolean = false,
    val contentText: Int? = null,
    val isBottomSheetDisplayed: Boolean = false,
    val progress: Int = 0,
    val maxProgress: Int = 100,
    val primaryColor: Int = 0
)
