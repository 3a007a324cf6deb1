// Stand-in for the ID-capture SDK's mobile gateway Retrofit interface, written from the calls of ApiExecutor.
package com.welnolin.idcheckio.gateway.api

import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.StartEmrtdRequest
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.gateway.model.response.DocumentResponse
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.model.response.KeycloakTokenResponse
import com.welnolin.idcheckio.gateway.model.response.TaskResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MobileGatewayApi {

    /** Client-credentials login; sent without the bearer header (see TokenAuthInterceptor). */
    @FormUrlEncoded
    @Headers("No-Authentication: true")
    @POST("auth/token")
    suspend fun getKeycloakAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = "client_credentials"
    ): KeycloakTokenResponse

    @POST("v0/{realm}/folders")
    suspend fun createFolder(@Path("realm") realm: String): GatewayResponse

    @Multipart
    @POST("v0/{realm}/folders/{folderUid}/attachments")
    suspend fun addAttachment(
        @Path("realm") realm: String,
        @Path("folderUid") folderUid: String,
        @Part file: MultipartBody.Part
    ): GatewayResponse

    @POST("v0/{realm}/folders/{folderUid}/documents")
    suspend fun createDocument(
        @Body documentRequest: DocumentRequest,
        @Path("realm") realm: String,
        @Path("folderUid") folderUid: String
    ): DocumentResponse

    @POST("v0/{realm}/documents/{documentUid}/check")
    suspend fun checkDocument(
        @Path("realm") realm: String,
        @Path("documentUid") documentUid: String
    ): GatewayResponse

    @PATCH("v0/{realm}/documents/{documentUid}")
    suspend fun updateDocument(
        @Body updateDocumentRequest: UpdateDocumentRequest,
        @Path("realm") realm: String,
        @Path("documentUid") documentUid: String
    )

    @POST("v0/{realm}/documents/{documentUid}/emrtd")
    suspend fun startEmrtd(
        @Path("realm") realm: String,
        @Path("documentUid") documentUid: String,
        @Body startEmrtdRequest: StartEmrtdRequest
    ): GatewayResponse

    @POST("v0/{realm}/liveness")
    suspend fun startLiveness(
        @Path("realm") realm: String,
        @Query("folderUid") folderUid: String?,
        @Query("biometricConsent") biometricConsent: Boolean,
        @Query("referenceDocumentUid") referenceDocumentUid: String
    ): GatewayResponse

    @GET("v0/{realm}/tasks/{taskUid}")
    suspend fun getTask(
        @Path("realm") realm: String,
        @Path("taskUid") taskUid: String,
        @Query("wait") waitTime: Int
    ): TaskResponse
}
