// Stand-in for the ID-capture SDK's EnumCommand: the commands offered to the host app.
package com.welnolin.idcheckio.sdk.module.ui.command

enum class EnumCommand : IEnumCommand {
    TakePicture,
    StartFlash,
    StopFlash,
    AcceptResults,
    DeclineResults,
    ScanVerso,
    SkipVerso,
    AcceptAdjustCrop,
    DeclineAdjustCrop
}
