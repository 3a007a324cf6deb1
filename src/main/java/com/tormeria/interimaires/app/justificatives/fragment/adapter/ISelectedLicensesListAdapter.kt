/*
 * Callback contract for a list of selected licenses: one method reports a tapped document together
 * with its license, the other requests a deletion, passing the license, the document, a status and
 * whether that document is the last one.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.profile.model.DrivingLicenses

interface ISelectedLicensesListAdapter {
    fun onDocumentClick(selectedLicense: DrivingLicenses, document: JustificationDocument)
    fun onDocumentDelete(
        isLastDocument: Boolean,
        toRemove: DrivingLicenses,
        documentToDelete: JustificationDocument,
        statusEnum: StatusEnum
    )
}
