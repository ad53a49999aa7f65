/*
 * Implements PostService by calling the Retrofit post API held in apiHolder and wrapping each
 * result in NDEcogenieResponse. Both methods take the same path. A returned Response is wrapped as
 * is. An exception, including a null response, becomes an error Response with a local 9xx code and
 * a Moshi-serialized NDError body, so callers get a response object instead of a thrown exception.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.post

import retrofit2.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.post.PostService
import io.mirilin.product.ecogenie.services.post.model.v2.Feeds
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

class EGPostServiceImpl(val apiHolder: ApiService) : PostService {

    override suspend fun getLatestPosts(nextStartTime: Long?, lastPostId: String?): NDEcogenieResponse<Feeds> {
        return try {
            val resp =
                apiHolder.postService.value.getLatestPosts(nextStartTime, lastPostId)
            // The !! throws a NullPointerException when the API returns null. The catch below maps
            // that to code 900.
            NDEcogenieResponse(resp!!)
        } catch (e: Exception) {
            // Failures become an error response with a local code and a JSON NDError body
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // The when above checks its cases in order: the two socket types first, then any other
            // IOException as 903, and anything else as 900. For example, a SocketTimeoutException
            // gives 901 and a plain IOException gives 903.
            val adapterError = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
            // The message is passed to NDError only when it is non-null. Otherwise only the code
            // is passed.
            val errorJson = adapterError.toJson(
                e.message?.let { NDError(code, it) } ?: NDError(code)
            )
            // The same local code goes to Response.error and into the JSON body.
            val apiResp: Response<Feeds> = Response.error(
                code,
                errorJson.toResponseBody("application/json; charset=utf-8".toMediaType())
            )
            NDEcogenieResponse(apiResp)
        }
    }

    /**
     * Uses the same error mapping as getLatestPosts, applied to a text query.
     */
    override suspend fun searchPosts(query: String): NDEcogenieResponse<Feeds> {
        return try {
            val resp = apiHolder.postService.value.searchPosts(query)
            NDEcogenieResponse(resp!!)
        } catch (e: Exception) {
            // Failures become an error response with a local code and a JSON NDError body
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val adapterError = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
            val errorJson = adapterError.toJson(
                e.message?.let { NDError(code, it) } ?: NDError(code)
            )
            val apiResp: Response<Feeds> = Response.error(
                code,
                errorJson.toResponseBody("application/json; charset=utf-8".toMediaType())
            )
            NDEcogenieResponse(apiResp)
        }
    }

}
