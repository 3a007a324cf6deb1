/*
 * Fetches account information and uploads a resume through the Retrofit user service. Each request
 * sends the auth token and device id from the ManpowerRepository singleton, the constant 2 and the
 * app version code. Results are wrapped in Result: a successful response gives its body, a non-2xx
 * response gives an HttpException, and any thrown exception is logged as a warning and returned as
 * a failure instead of escaping.
 */
package com.tormeria.interimaires.app.repository

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.data.net.retrofit.UserService
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.profile.model.ResumeInfo
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.version.VersionUtils

import retrofit2.HttpException

class UserRepository(val services: UserService) {

    private val TAG = UserRepository::class.java.simpleName

    val manpowerRepository: ManpowerRepository = ManpowerRepository.getInstance()

    suspend fun getAccountInformation(): Result<AccountInformation> {
        return try {
            val response = services.getAccountInformation(
                ManpowerRepository.getInstance().getAuthToken(App.getContext()),
                ManpowerRepository.getInstance().getDeviceId(),
                2,
                VersionUtils.getVersionCode(App.getContext())
            )

            if (response.isSuccessful) {
                // A successful response with an empty body makes !! throw a NullPointerException,
                // which the catch below turns into a failed Result.
                Result.success(response.body()!!)
            } else {
                Result.failure(HttpException(response))
            }
        } catch (e: Exception) {
            ManpoLog.warn(TAG, "getAccountInformation Error", e)
            Result.failure(e)
        }
    }

    suspend fun addResume(resume: Resume, size: Int): Result<Int> {
        return try {
            // The resume travels inside a ResumeInfo together with the device id, the constant 2,
            // the version code and the given size, while the token goes as a separate argument.
            val response = services.uploadCvFile(
                ManpowerRepository.getInstance().getAuthToken(App.getContext()),
                ResumeInfo(
                    resume, ManpowerRepository.getInstance().getDeviceId(),
                    2, VersionUtils.getVersionCode(App.getContext()), size
                )
            )

            if (response.isSuccessful) {
                Result.success(response.body()!!)
            } else {
                Result.failure(HttpException(response))
            }
        } catch (e: Exception) {
            ManpoLog.warn(TAG, "addResume Error", e)
            Result.failure(e)
        }
    }
}
