package com.tormeria.interimaires.app.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.net.RestMapper
import com.tormeria.interimaires.app.data.net.retrofit.JobsService
import com.tormeria.interimaires.app.data.net.retrofit.JobsServiceUtils
import com.tormeria.interimaires.app.data.net.retrofit.model.RestJob
import com.tormeria.interimaires.app.profile.model.JobInformation
import com.tormeria.interimaires.app.register.interfaces.IOnJobsFetch
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import retrofit2.Response

class JobsViewModel : AbstractViewModel() {
    var currentJob: JobInformation? = null
    private val jobsService: JobsService = JobsServiceUtils.initJobsService()
    val addJobLiveData = MutableLiveData(false)

    /**
     * Gets all the possible jobs based on the filter.
     * @param jobToSearch Job to filter the search.
     * @param listener listener to control the callback response.
     */
    fun getJobs(jobToSearch: String, listener: IOnJobsFetch) {
        jobsService.getJobs(jobToSearch).enqueue(object : ManpowerCallback<List<RestJob>> {
            override fun onSuccess(response: Response<List<RestJob>>) {
                // Error statuses and null bodies reach no listener method; the listener is called
                // only with a mapped list.
                if (response.isSuccessful) {
                    response.body()?.let {
                        // The element type is not checked, so a body of another element type fails
                        // only when the mapper reads the elements.
                        val jobs = RestMapper.asJobs(it)
                        listener.onJobsFetched(jobs)
                    }
                }
            }

            // Failures are only logged and the listener is not notified; a throwable without a
            // message is not logged at all.
            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                t.message?.let { ManpoLog.warn("JobsViewModel", "getJobs Error :$it", t) }
            }
        })
    }

    /**
     * Add a job.
     * @param jobCode Job Code.
     * @param seniorityCode seniority level code of the job
     */
    fun addJob(jobCode: String, seniorityCode: String): LiveData<Boolean> {
        // The same LiveData is returned on every call, so it is reset to false first; otherwise
        // observers would read an earlier success as the result of this request.
        addJobLiveData.value = false

        repository.addJob(
            jobCode,
            seniorityCode,
            createDefaultCompletableCallback(addJobLiveData)
        )

        return addJobLiveData
    }

    /**
     * Delete a job.
     * @param jobCode Job Code.
     */
    fun deleteJob(jobCode: String): LiveData<Boolean> {
        // Unlike addJob, each call gets its own LiveData, so a caller only observes the outcome of
        // its own deletion.
        val deleteJobLiveData = MutableLiveData<Boolean>()

        repository.deleteJob(
            jobCode,
            createDefaultCompletableCallback(deleteJobLiveData)
        )

        return deleteJobLiveData
    }
}
