// Stand-in for the ID-capture SDK's TaskResponse: the state of an analysis task.
package com.welnolin.idcheckio.gateway.model.response

data class TaskResponse(val status: TaskStatus? = null)
