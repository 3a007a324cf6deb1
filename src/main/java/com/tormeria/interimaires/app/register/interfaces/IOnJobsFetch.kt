/*
 * Callback that receives the list of jobs once they are fetched.
 */
package com.tormeria.interimaires.app.register.interfaces

import com.tormeria.interimaires.app.register.model.Job

interface IOnJobsFetch {
    fun onJobsFetched(jobs: ArrayList<Job>)
}
