/*
 * Adapts a Retrofit-backed store API to the StoreService interface, turning every call's outcome
 * into an NDEcogenieResponse. Each method fetches the store endpoint from the injected ApiService
 * and wraps the Retrofit Response it returns. Any exception thrown along the way goes to
 * errorResponse, which builds a synthetic error Response. Callers therefore get the same wrapper
 * type whether the server answered or the request never completed.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.store

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.store.StoreService
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceDetail
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceGroups
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

internal class EGStoreServiceImpl(
    private val provider: ApiService
):StoreService {
    override suspend fun getMyServiceList(): NDEcogenieResponse<NDServiceList> {
        return try {
            // Server-side HTTP errors stay inside the returned Response; only thrown exceptions
            // reach the catch block below.
            NDEcogenieResponse(provider.getStoreService().getMyServiceList())
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    override suspend fun getServiceDetail(serviceId: String): NDEcogenieResponse<NDServiceDetail> {
        return try {
            NDEcogenieResponse(provider.getStoreService().getServiceDetail(serviceId))
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    override suspend fun getServiceList(): NDEcogenieResponse<NDServiceList> {
        return try {
            NDEcogenieResponse(provider.getStoreService().getServiceList())
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    override suspend fun getServices(): NDEcogenieResponse<NDServiceGroups> {
        return try {
            NDEcogenieResponse(provider.getStoreService().getServices())
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    override suspend fun subscribe(serviceId: String): NDEcogenieResponse<Unit> {
        return try {
            NDEcogenieResponse(provider.getStoreService().subscribe(serviceId))
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    override suspend fun unsubscribe(serviceId: String): NDEcogenieResponse<Unit> {
        return try {
            NDEcogenieResponse(provider.getStoreService().unsubscribe(serviceId))
        }catch (e:Exception){
            errorResponse(e)
        }
    }

    // Wraps a local failure into an error response carrying a JSON-encoded NDError
    private fun <T> errorResponse(e:Exception): NDEcogenieResponse<T> {
        // The IOException branch must stay after both socket checks, because both socket
        // exceptions are IOExceptions and would otherwise all map to 903; anything outside I/O
        // gets 900.
        val errorCode = when (e) {
            is SocketTimeoutException -> 901
            is SocketException -> 902
            is IOException -> 903
            else -> 900
        }
        // A failure without a message uses the single-argument NDError constructor.
        val error = if (e.message != null) NDError(errorCode, e.message!!) else NDError(errorCode)
        val errorStr = EcogenieMoshiProvider.moshi
            .adapter(NDError::class.java).toJson(error)
        val responseBody = errorStr
            .toResponseBody("application/json; charset=utf-8".toMediaType())
        // The local code becomes the response's status, so a SocketTimeoutException with message
        // "timeout" yields code 901 and a JSON body of NDError(901, "timeout"), read like a server
        // error.
        val apiResponse: Response<T> = Response.error(errorCode, responseBody)
        return NDEcogenieResponse(apiResponse)
    }
}
