/*
 * Requests a device's historical data sets through services.historicalDataService and wraps the
 * reply in NDEcogenieResponse. Device id, scope, timestamp, period type and limit are passed
 * through unchanged. Cancellation is rethrown. Any other exception becomes a Retrofit error
 * Response with a local 900-series code and a Moshi-serialized NDError body, so callers get a
 * response instead of an exception.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.historical

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.historical.DeviceHistoricalDataService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class EGDeviceHistoricalDataServiceImpl(val services: ApiService) : DeviceHistoricalDataService {
    override suspend fun getDeviceHistoryData(
        deviceId: String,
        scope: NDDeviceScope,
        timeStamp: Long,
        periodType: HistoricalPeriodType,
        limit: Int
    ): NDEcogenieResponse<HistoricalDataSets> {
        try {
            // No argument checks happen here; a zero limit or a negative timestamp reaches the
            // endpoint as given.
            val response = services.historicalDataService.value.getDeviceHistoryData(
                deviceId,
                scope,
                timeStamp,
                periodType,
                limit
            )
            return NDEcogenieResponse(response)
        } catch (e: CancellationException) {
            // Letting cancellation through keeps structured concurrency working; catching it would
            // report a cancelled request as failure 900.
            throw e
        } catch (e: Exception) {

            // Local status codes for failures that never reached the server
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Code follows the first matching branch: a SocketTimeoutException gives 901 and an
            // UnknownHostException (a plain IOException) gives 903. The message is added only when
            // present.
            val error = e.message?.let { NDError(code, it) } ?: NDError(code)
            // The 900-series code satisfies Response.error's minimum of 400, and the JSON body
            // lets the caller read the NDError the same way as an error reply.
            val response = Response.error<HistoricalDataSets>(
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
