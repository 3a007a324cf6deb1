// Stand-in for the ID-capture SDK's IEnumCommand: a key of the command table.
package com.welnolin.idcheckio.sdk.module.ui.command

interface IEnumCommand
