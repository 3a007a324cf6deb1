// Stand-in for the ID-capture SDK's FileRepository: the gateway's folder and attachment calls.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper

interface FileRepository {
    suspend fun createFolder(realm: String): ResultWrapper<GatewayResponse>

    suspend fun addAttachment(realm: String, folderUid: String, content: ByteArray, filename: String): ResultWrapper<GatewayResponse>
}
