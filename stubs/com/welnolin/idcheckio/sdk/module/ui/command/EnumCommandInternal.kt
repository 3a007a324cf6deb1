// Stand-in for the ID-capture SDK's EnumCommandInternal: the commands only the SDK screens use.
package com.welnolin.idcheckio.sdk.module.ui.command

enum class EnumCommandInternal : IEnumCommand {
    StartColors,
    EndColors,
    SkipTutorial,
    ConfirmDialogClick,
    CustomButtonClick,
    OneShotFocus,
    Back
}
