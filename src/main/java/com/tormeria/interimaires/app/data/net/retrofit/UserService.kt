/*
 * Retrofit declarations for uploading a résumé and for reading the candidate account, each sending
 * the token in the authToken header.
 */
package com.tormeria.interimaires.app.data.net.retrofit

import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.ResumeInfo

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserService {
    /**
     * The reply body is parsed as a bare integer.
     */
    @POST("/account/candidate/uploadCvFileAndReturnId")
    suspend fun uploadCvFile(
        @Header("authToken") token: String?,
        @Body resumeInfo: ResumeInfo
    ): Response<Int>

    /**
     * Same route and query keys as OffersService.getAccountInformation, but here a null token
     * leaves out the header.
     */
    @GET("/account/candidate")
    suspend fun getAccountInformation(
        @Header("authToken") token: String?,
        @Query("deviceId") deviceId: String,
        @Query("plateform") platform: Int,
        @Query("applicationVersion") appVersion: Int
    ): Response<AccountInformation>
}
