/*
 * Pairs a title string with a driving license justification frame view.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import com.tormeria.interimaires.app.justificatives.view.DrivingLicenseJustificationFrameView

data class SelectedLicenses(
    val title: String,
    val frame: DrivingLicenseJustificationFrameView
)
