/*
 * Defines the callbacks a driving-license justification frame reports to: a document tap carries
 * the selected license and document, and a delete also carries a last-document flag and an
 * optional status.
 */
package com.tormeria.interimaires.app.justificatives.view

import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.profile.model.DrivingLicenses

interface IDrivingLicenseJustificationFrameView {
    fun onDocumentClick(
        selectedLicense: DrivingLicenses,
        document: JustificationDocument
    )
    fun onDocumentDelete(
        isLastDocument: Boolean,
        selectedLicense: DrivingLicenses,
        documentToDelete: JustificationDocument,
        statusEnum: StatusEnum?
    )
}
