// Stand-in for the ID-capture SDK's LoadingViewState: state of the loading spinner.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class LoadingViewState(
    val isLoadingViewDisplayed: Boolean = false,
    val isInfinite: Boolean = true,
    val loadingId: Int? = null
)
