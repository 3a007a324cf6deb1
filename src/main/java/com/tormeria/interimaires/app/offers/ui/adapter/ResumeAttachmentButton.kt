/*
 * Pairs a resume attachment with a mutable flag for whether its button is selected.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import com.tormeria.interimaires.app.profile.model.ResumeAttachment

data class ResumeAttachmentButton(
    val resumeAttachment: ResumeAttachment,
    var isSelected: Boolean = false
)
