// Stand-in for the ID-capture SDK's Command: an action the UI or the host app can trigger.
package com.welnolin.idcheckio.sdk.module.ui.command

interface Command {
    fun execute()
}
