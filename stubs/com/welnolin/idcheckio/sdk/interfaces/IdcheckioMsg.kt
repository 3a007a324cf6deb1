// Stand-in for the ID-capture SDK's IdcheckioMsg: an interaction message with the commands the host may run.
package com.welnolin.idcheckio.sdk.interfaces

import com.welnolin.idcheckio.sdk.module.ui.command.Command
import com.welnolin.idcheckio.sdk.module.ui.command.IEnumCommand

abstract class IdcheckioMsg {
    val commands: MutableMap<IEnumCommand, Command> = HashMap()
}
