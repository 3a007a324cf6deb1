/*
 * One selected license with its attachments and matching documents; infoComeFrom and both lists
 * are mutable because deleteSelectedLicense edits items in place.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.profile.model.DrivingLicenses

data class DrivingLicenseSelectedItem(var infoComeFrom: DrivingLicenseInfoComeFromEnum, val license: DrivingLicenses, val attachmentList: MutableList<DocumentAttachment>, val justificationDocumentsList: MutableList<JustificationDocument>)
