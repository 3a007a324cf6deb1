// Stand-in for the ID-capture SDK's ICopyAssetsCallback: told when the engine assets are copied.
package com.welnolin.idcheckio.sdk.task

import android.app.Activity

interface ICopyAssetsCallback {
    fun onCopyDone(activity: Activity)
}
