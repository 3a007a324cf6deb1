// Stand-in for the ID-capture SDK's ApiExecutor: runs each gateway call on the API of the current environment.
package com.welnolin.idcheckio.gateway.api

import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.StartEmrtdRequest
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.sdk.bean.SdkEnvironmentInternal
import com.welnolin.idcheckio.sdk.component.Idcheckio
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class ApiExecutor(private val api: MobileGatewayApi, private val apiDev: MobileGatewayApi) {

    /** The development gateway (GALLAM) goes through apiDev, every other environment through api. */
    private val gateway: MobileGatewayApi
        get() = if (Idcheckio.environment == SdkEnvironmentInternal.GALLAM) apiDev else api

    suspend fun getKeycloakAccessToken(clientId: String, clientSecret: String) =
        gateway.getKeycloakAccessToken(clientId, clientSecret)

    suspend fun createFolder(realm: String) = gateway.createFolder(realm)

    suspend fun addAttachment(realm: String, folderUid: String, content: ByteArray, filename: String) =
        gateway.addAttachment(
            realm, folderUid,
            MultipartBody.Part.createFormData("file", filename, content.toRequestBody("application/octet-stream".toMediaType()))
        )

    suspend fun createDocument(documentRequest: DocumentRequest, realm: String, folderUid: String) =
        gateway.createDocument(documentRequest, realm, folderUid)

    suspend fun checkDocument(realm: String, documentUid: String) = gateway.checkDocument(realm, documentUid)

    suspend fun updateDocument(updateDocumentRequest: UpdateDocumentRequest, realm: String, documentUid: String) =
        gateway.updateDocument(updateDocumentRequest, realm, documentUid)

    suspend fun startEmrtd(realm: String, documentUid: String, startEmrtdRequest: StartEmrtdRequest) =
        gateway.startEmrtd(realm, documentUid, startEmrtdRequest)

    suspend fun startLiveness(realm: String, folderUid: String?, biometricConsent: Boolean, referenceDocumentUid: String) =
        gateway.startLiveness(realm, folderUid, biometricConsent, referenceDocumentUid)

    suspend fun getTask(realm: String, taskUid: String, waitTime: Int) = gateway.getTask(realm, taskUid, waitTime)
}
