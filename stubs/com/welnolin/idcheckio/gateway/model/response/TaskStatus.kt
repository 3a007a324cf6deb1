// Stand-in for the ID-capture SDK's TaskStatus: the stages of an analysis task.
package com.welnolin.idcheckio.gateway.model.response

enum class TaskStatus {
    STARTED,
    MANUAL_ANALYSIS_STARTED,
    ENDED,
    FAILED
}
