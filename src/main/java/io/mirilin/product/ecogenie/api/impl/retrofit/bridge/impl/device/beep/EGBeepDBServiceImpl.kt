/*
 * Reads the air conditioner brand list, and the support list for one brand, from the beep database
 * endpoints of the shared ApiService, wrapping each Retrofit response in NDEcogenieResponse. Both
 * methods use the same failure path. Coroutine cancellation is rethrown. Any other exception
 * becomes a Retrofit error response with a local code from 900 to 903 and an NDError serialized to
 * JSON by the shared Moshi instance. The two methods are independent and need no call order.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.beep

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.beep.BeepDBService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConBrandList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.AirConSupportList
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

internal class EGBeepDBServiceImpl(private val api: ApiService) : BeepDBService {

    override suspend fun getBrands(): NDEcogenieResponse<AirConBrandList> {
        return try {
            val result = api.beepDBService.getBrands()
            NDEcogenieResponse(result)
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine actually stops. This clause sits before
            // the generic Exception clause because catch clauses are tried in order, and the
            // generic one would otherwise turn a cancel into an error response with code 900.
            throw e
        } catch (e: Exception) {
            // Map the failure to a local error code and wrap it as a JSON error response
            val code: Int = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // The when above tests subclasses first. SocketTimeoutException and SocketException
            // are both IOExceptions, so moving the IOException branch up would report every socket
            // failure as 903. Exceptions outside IOException, such as an IllegalStateException,
            // get 900.
            NDEcogenieResponse(
                Response.error(
                    code,
                    (
                        EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                            .toJson(
                                if (e.message != null) {
                                    // The message is read again with !! because a property of
                                    // another class cannot be smart-cast after the null check. The
                                    // else branch leaves the message to NDError's default.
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

    override suspend fun getSupportList(brandId: String): NDEcogenieResponse<AirConSupportList> {
        return try {
            // brandId is passed through unchanged, with no check in this class for an empty or
            // unknown id.
            val result = api.beepDBService.getSupportList(brandId)
            NDEcogenieResponse(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Map the failure to a local error code and wrap it as a JSON error response
            val code: Int = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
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
