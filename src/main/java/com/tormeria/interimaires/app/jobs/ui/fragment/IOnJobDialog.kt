/*
 * Declares three job callbacks: a web-service lookup by job name tied to a JobDialogFragment, plus
 * callbacks for a typed job and a selected job.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import com.tormeria.interimaires.app.register.model.Job

interface IOnJobDialog {
    fun callJobWS(jobName: String, fragment: JobDialogFragment)
    fun onJobTyped(job: Job)
    fun onJobSelected(job: Job)
}
