// Stand-in for the ID-capture SDK's RepositoryManager: holds the repositories that the SDK component injects.
package com.welnolin.idcheckio.gateway.repository

import android.content.Context

class RepositoryManager {
    lateinit var context: Context
    lateinit var fileRepository: FileRepository
    lateinit var documentRepository: DocumentRepository
    lateinit var livenessRepository: LivenessRepository
    lateinit var taskRepository: TaskRepository
}
