// Stand-in for the ID-capture SDK's TaskRepository: the gateway's task polling call.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.model.response.TaskResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper

interface TaskRepository {
    suspend fun getTask(realm: String, taskUid: String, waitTime: Int): ResultWrapper<TaskResponse>
}
