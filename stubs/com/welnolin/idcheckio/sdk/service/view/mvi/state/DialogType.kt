// Stand-in for the ID-capture SDK's DialogType: the kinds of engine dialog.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

enum class DialogType {
    INFO,
    WARNING,
    ERROR
}
