// Stand-in for the ID-capture SDK's task repository.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.model.response.TaskResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.helper.safeApiCall
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class TaskRepositoryImpl(
    private val api: ApiExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : TaskRepository {

    companion object {
        const val TAG = "TaskRepositoryImpl"
    }

    override suspend fun getTask(realm: String, taskUid: String, waitTime: Int): ResultWrapper<TaskResponse> {
        LoggingService.writeLog(TAG, "getTask(realm = $realm, taskUid = $taskUid, waitTime = $waitTime)", EnumLogLevel.DEBUG)
        return dispatcher.safeApiCall { api.getTask(realm, taskUid, waitTime) }
    }
}
