/*
 * Downloads a file from a caller-supplied URL through the video endpoint of the shared ApiService
 * and wraps the Retrofit response in NDEcogenieResponse. An exception thrown by the call is not
 * passed on. It becomes a Retrofit error response with a local status from 900 to 903 and a JSON
 * NDError body, so callers handle transport failures the same way as HTTP errors.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.camera

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.camera.VideoService
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

internal class EGVideoServiceImpl(private val api: ApiService) : VideoService {

    override suspend fun downloadFileWithDynamicUrl(url: String): NDEcogenieResponse<ResponseBody> {
        return try {
            val result = api.videoService.downloadFileWithDynamicUrl(url)
            NDEcogenieResponse(result)
        } catch (e: Exception) {
            // Map the failure to a local error code and wrap it as a JSON error response
            val code: Int = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Response.error rejects codes below 400, so the 900-range codes are accepted. For
            // example, a ConnectException is a SocketException, so it yields status 902 and a JSON
            // NDError body carrying code 902 and the exception message.
            NDEcogenieResponse(
                Response.error(
                    code,
                    (
                        EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                            .toJson(
                                if (e.message != null) {
                                    NDError(
                                        code = code,
                                        message = e.message!!
                                    )
                                } else {
                                    NDError(code = code)
                                }
                            )
                        ).toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())
                )
            )
        }
    }
}
