// Stand-in for the ID-capture SDK's LoadingViewState: state of the loading spinner.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.R

/** @property loadingId the layout inflated for the spinner. */
data class LoadingViewState(
    val isLoadingViewDisplayed: Boolean = false,
    val isInfinite: Boolean = true,
    val loadingId: Int = R.layout.idcheckio_sdk_loading_view
)
