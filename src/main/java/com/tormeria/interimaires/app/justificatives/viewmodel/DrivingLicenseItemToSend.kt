/*
 * Pairs a driving license with the attachments to submit for it, as getSendObject builds.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.profile.model.DrivingLicenses

data class DrivingLicenseItemToSend(val license: DrivingLicenses, val attachmentList: List<DocumentAttachment>)
