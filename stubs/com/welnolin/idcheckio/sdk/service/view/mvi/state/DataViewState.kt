// Stand-in for the ID-capture SDK's DataViewState: state of the popup showing captured data.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.PopupView

data class DataViewState(
    val isPopupDisplayed: Boolean = false,
    val popupView: PopupView? = null
)
