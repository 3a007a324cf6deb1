/*
 * Keeps the driving licenses chosen for justification, each with its attachments and documents, in
 * one LiveData list shared across screens. selectLicenses builds it from uploads,
 * deleteSelectedLicense trims it, updateAfterSend replaces it with server results, and
 * getSendObject and the attachment lookup read it. Every write except clearData uses postValue, so
 * a read right after a write may still see the earlier list.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.profile.model.DrivingLicenses

class DrivingLicenseSharedViewModel : AbstractViewModel() {

    var selectorOpenFrom: DrivingLicenseSelectorOpenFromEnum =
        DrivingLicenseSelectorOpenFromEnum.MAIN_PAGE
    val selectedItemsList = MutableLiveData<List<DrivingLicenseSelectedItem>>()

    /**
     * Every license gets the whole upload set: licenses B and C with two uploads give two items,
     * each with two attachments and two documents; a null fileName becomes an empty name.
     */
    fun selectLicenses(
        licensesList: List<DrivingLicenses>,
        uploadedDocumentList: MutableList<DocumentAttachment>
    ) {
        val newList = mutableListOf<DrivingLicenseSelectedItem>()
        licensesList.forEach { drivingLicenses ->
            val justificationDocuments = mutableListOf<JustificationDocument>()
            uploadedDocumentList.forEach { documentAttachment ->
                justificationDocuments.add(
                    JustificationDocument(
                        documentAttachment.localId,
                        documentAttachment.id,
                        documentAttachment.extension,
                        documentAttachment.fileName ?: "",
                        documentAttachment.date
                    )
                )
            }
            // toMutableList gives each item its own attachment list, so a removal under one
            // license leaves the others unchanged.
            newList.add(
                DrivingLicenseSelectedItem(
                    DrivingLicenseInfoComeFromEnum.ADD_DOCUMENT,
                    drivingLicenses,
                    uploadedDocumentList.toMutableList(),
                    justificationDocuments
                )
            )
        }
        this.selectedItemsList.postValue(newList)
    }

    /**
     * Matches by localId when the document has one, else by server id, within the first item with
     * the same license id; null if the list is unset or nothing matches.
     */
    fun getAttachmentFromJustificationDocument(
        license: DrivingLicenses,
        justificationDocument: JustificationDocument,
    ): DocumentAttachment? {
        val currentList = this.selectedItemsList.value
        val index =
            currentList?.firstOrNull { it.license.id == license.id }
        return if (justificationDocument.localId != null) {
            index?.attachmentList?.firstOrNull { it.localId == justificationDocument.localId }
        } else {
            index?.attachmentList?.firstOrNull { it.id == justificationDocument.id }
        }
    }

    /**
     * One item per justification, each with one attachment and one document; the !! throws when
     * justifCat maps to no license.
     */
    fun updateAfterSend(justificationList: List<Justification>) {
        val newList = mutableListOf<DrivingLicenseSelectedItem>()
        justificationList.forEach { justification ->
            newList.add(
                DrivingLicenseSelectedItem(
                    DrivingLicenseInfoComeFromEnum.SEND_DOCUMENT,
                    DrivingLicenses.getValueByJustificationCode(justification.justifCat)!!,
                    mutableListOf(
                        DocumentAttachment.getJustificationDocumentFromJustification(
                            justification
                        )
                    ),
                    mutableListOf(
                        JustificationDocument.getJustificationDocumentFromJustification(
                            justification
                        )
                    )
                )
            )
        }
        this.selectedItemsList.postValue(newList)
    }

    fun deleteSelectedLicense(
        toRemove: DrivingLicenses,
        documentToDelete: JustificationDocument
    ) {
        if (this.selectedItemsList.value != null) {
            val currenList = this.selectedItemsList.value!!

            val newList = mutableListOf<DrivingLicenseSelectedItem>()
            // Edits items in place and marks every one DELETE_DOCUMENT; only the matching license
            // loses the document and the attachment with its localId.
            currenList.forEach {
                it.infoComeFrom = DrivingLicenseInfoComeFromEnum.DELETE_DOCUMENT
                if (it.license.id == toRemove.id) {
                    it.justificationDocumentsList.remove(documentToDelete)
                    val attachmentToDelete =
                        it.attachmentList.firstOrNull { item -> item.localId == documentToDelete.localId }
                    it.attachmentList.remove(attachmentToDelete)
                }
                // Items left without documents drop out: deleting B's only document from A(2),
                // B(1) publishes just A.
                if (it.justificationDocumentsList.isNotEmpty()) {
                    newList.add(it)
                }
            }

            this.selectedItemsList.postValue(newList)
        }
    }

    /**
     * Empty when nothing is set; entries share each item's attachment list instead of copying it.
     */
    fun getSendObject(): MutableList<DrivingLicenseItemToSend> {
        val rtn = mutableListOf<DrivingLicenseItemToSend>()
        if (this.selectedItemsList.value != null) {
            selectedItemsList.value!!.forEach {
                rtn.add(DrivingLicenseItemToSend(it.license, it.attachmentList))
            }
        }
        return rtn
    }

    fun clearData() {
        // setValue applies immediately and must run on the main thread.
        this.selectedItemsList.value = mutableListOf()
    }
}
