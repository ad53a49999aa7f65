/*
 * Fetches the Modbus brand list and, per brand code, the Modbus model list through
 * services.modbusDBService, and wraps each reply in NDEcogenieResponse. Each method returns the
 * Retrofit Response as it is on success and rethrows coroutine cancellation. Every other exception
 * is converted into a synthetic error Response carrying a local 900-series status and an NDError
 * body serialized to JSON with Moshi, so callers handle failures as responses instead of catching
 * exceptions.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.modbus

import retrofit2.Response
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.modbus.ModbusDBService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

class EGModbusDBServiceImpl(val services: ApiService) : ModbusDBService {
    override suspend fun getModbusBrands(): NDEcogenieResponse<ModbusBrandList> {
        try {
            val response = services.modbusDBService.value.getModbusBrands()
            return NDEcogenieResponse(response)
        } catch (e: CancellationException) {
            // Must come before the Exception catch; otherwise cancelling the coroutine would be
            // turned into an error response with code 900.
            throw e
        } catch (e: Exception) {

            // Local status codes for failures that never reached the server
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // With code chosen by the first matching type (SocketTimeoutException 901, other
            // SocketException 902, other IOException 903, anything else 900), the NDError includes
            // the message only when it is non-null.
            val error = e.message?.let { NDError(code, it) } ?: NDError(code)
            // Response.error requires a code of at least 400, which every value above meets. The
            // NDError goes out as UTF-8 JSON so the failure looks like an HTTP error body.
            val response = Response.error<ModbusBrandList>(
                code,
                EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                    .toJson(error).toResponseBody(
                        "application/json; charset=utf-8".toMediaTypeOrNull()
                    )
            )
            return NDEcogenieResponse(response)
        }
    }

    override suspend fun getModbusModels(brandCode: String): NDEcogenieResponse<ModbusModelList> {
        try {
            // brandCode is forwarded unchanged; an empty or unknown code is left to the endpoint
            // to answer.
            val response = services.modbusDBService.value.getModbusModels(brandCode)
            return NDEcogenieResponse(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {

            // Local status codes for failures that never reached the server
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Same mapping as getModbusBrands; for example, a connection refusal surfacing as
            // ConnectException is a SocketException and yields 902.
            val error = e.message?.let { NDError(code, it) } ?: NDError(code)
            val response = Response.error<ModbusModelList>(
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
