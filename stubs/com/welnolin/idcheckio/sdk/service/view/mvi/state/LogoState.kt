// Stand-in for the ID-capture SDK's LogoState: state of the vendor logo.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class LogoState(
    val isLogoDisplayed: Boolean = false
)
