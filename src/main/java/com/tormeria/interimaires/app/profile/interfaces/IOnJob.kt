/*
 * Callback for job selection, job clicks by name, and progress updates.
 */
package com.tormeria.interimaires.app.profile.interfaces

import com.tormeria.interimaires.app.register.model.Job

interface IOnJob {

    fun onJobSelected(job: Job)
    fun onJobClick(jobName: String)
    fun setProgressValue(value: Int)
}
