// Stand-in for the ID-capture SDK's Back command: leaves the capture screen.
package com.welnolin.idcheckio.sdk.module.ui.command

import android.app.Activity
import com.welnolin.idcheckio.sdk.bean.SdkEnvironmentInternal

/** The session details are kept with the command; leaving is the same for every flow. */
class Back(
    private val activity: Activity,
    val isLivenessFlow: Boolean,
    val sdkToken: String?,
    val sdkEnvironment: SdkEnvironmentInternal?
) : Command {
    override fun execute() {
        activity.onBackPressed()
    }
}
