/*
 * Callback through which a view takes a ResumeAttachment into its resume list.
 */
package com.tormeria.interimaires.app.container.view.interfaces

import com.tormeria.interimaires.app.profile.model.ResumeAttachment

interface IOnUpdateResumesList {

    fun updateResumesList(resumeAttachment: ResumeAttachment)
}
