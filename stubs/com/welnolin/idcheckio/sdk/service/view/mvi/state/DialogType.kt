// Stand-in for the ID-capture SDK's DialogType: the kinds of engine dialog, with the platform icon each shows.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

enum class DialogType(val iconResId: Int?) {
    INFO(android.R.drawable.ic_dialog_info),
    WARNING(android.R.drawable.ic_dialog_alert),
    ERROR(android.R.drawable.ic_dialog_alert)
}
