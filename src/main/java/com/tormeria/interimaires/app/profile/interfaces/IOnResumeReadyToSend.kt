/*
 * Reports a resume ready to send with a size, or not ready, flagging a bad format.
 */
package com.tormeria.interimaires.app.profile.interfaces

import com.tormeria.interimaires.app.profile.model.Resume

interface IOnResumeReadyToSend {

    fun onResumeReadyToSend(resume: Resume, size: Int)
    fun onResumeNotReadyToSend(isBadFormat: Boolean)
}
