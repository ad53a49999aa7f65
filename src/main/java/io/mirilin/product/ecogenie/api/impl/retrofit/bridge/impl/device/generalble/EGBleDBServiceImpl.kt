/*
 * Fetches the BLE brand list and, per brand id, the BLE model list through the Retrofit service
 * held in services.bleDBService, and wraps each reply in NDEcogenieResponse. Both methods follow
 * one pattern. A Response from the call is wrapped as it is, and coroutine cancellation is
 * rethrown. Any other exception becomes a synthetic Retrofit error Response whose status is a
 * local 900-series code and whose body is an NDError serialized to JSON with Moshi. Callers
 * therefore get a response object, not an exception, for network and other failures.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.generalble

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleBrandList
import io.mirilin.product.ecogenie.services.appsetting.model.v1.BleModelList
import io.mirilin.product.ecogenie.services.device.generalble.BleDBService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class EGBleDBServiceImpl(val services: ApiService) : BleDBService {

    override suspend fun getBleBrands(): NDEcogenieResponse<BleBrandList> {
        try {
            val response = services.bleDBService.value.getBleBrands()
            return NDEcogenieResponse(response)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still stops it; without this, the
            // generic catch below would swallow the cancellation and report it as code 900.
            throw e
        } catch (e: Exception) {

            // Local status codes for failures that never reached the server
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // The when takes the first matching type, so the IOException branch must stay after
            // its subclasses. For example, a ConnectException (a SocketException) yields 902 and
            // an IllegalStateException yields 900. The NDError gets the exception message only
            // when it is non-null.
            val error = e.message?.let { NDError(code, it) } ?: NDError(code)
            // Retrofit's Response.error rejects codes below 400, so the 900-series values pass.
            // The body is the NDError as UTF-8 JSON, which gives the failure the shape of an HTTP
            // error reply.
            val response = Response.error<BleBrandList>(
                code,
                EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                    .toJson(error).toResponseBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
            )
            return NDEcogenieResponse(response)
        }
    }

    override suspend fun getBleModels(
        brandId: Int
    ): NDEcogenieResponse<BleModelList> {
        try {
            // brandId is passed through unchecked; a zero or unknown id goes to the endpoint as
            // given.
            val response = services.bleDBService.value.getBleModels(brandId)
            return NDEcogenieResponse(response)
        } catch (e: CancellationException) {
            // Same cancellation rule as in getBleBrands: it must escape before the catch-all turns
            // it into an error response.
            throw e
        } catch (e: Exception) {

            // Local status codes for failures that never reached the server
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            val error = e.message?.let { NDError(code, it) } ?: NDError(code)
            val response = Response.error<BleModelList>(
                code,
                EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                    .toJson(error).toResponseBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
            )
            return NDEcogenieResponse(response)
        }
    }
}
