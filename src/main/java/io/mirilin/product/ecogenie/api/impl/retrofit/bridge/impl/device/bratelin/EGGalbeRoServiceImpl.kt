/*
 * Implements GalbeRoService by forwarding each call to the Retrofit service returned by
 * client.getGalbeRoService() and handing the resulting Retrofit Response to NDEcogenieResponse.
 * All five methods share one shape. A reply from the server, success or error, goes straight into
 * the wrapper, and coroutine cancellation is rethrown. Any other exception becomes a synthetic
 * Retrofit error response whose status is a client-side code in the 900s and whose body is an
 * NDError serialized to JSON by the shared Moshi instance. Callers therefore receive network
 * failures as an NDEcogenieResponse rather than as a thrown exception. No state is kept beyond the
 * injected client.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.device.bratelin

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoList
import io.mirilin.product.ecogenie.services.device.bratelin.GalbeRoService
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * The Retrofit service is not cached here; every method asks client.getGalbeRoService() for it
 * again.
 */
class EGGalbeRoServiceImpl(
    private val client: ApiService
) : GalbeRoService {
    override suspend fun addGalbeRo(
        token: String,
        config: GalbeRoConfig
    ): NDEcogenieResponse<GalbeRo> {
        try {
            // Retrofit suspend methods that return Response deliver non-2xx replies as a Response.
            // Only thrown failures, such as connection or body-parsing errors, reach the catch
            // blocks below.
            return NDEcogenieResponse<GalbeRo>(
                client.getGalbeRoService().addGalbeRo(token, config)
            )
        } catch (e: CancellationException) {
            // CancellationException is an IllegalStateException. Without this branch the Exception
            // branch would swallow it and report a 900 error instead of letting the coroutine
            // cancel.
            throw e
        } catch (e: Exception) {
            // Client-side error codes: 901 timeout, 902 socket, 903 I/O, 900 other
            val code =
                if (e is SocketTimeoutException) {
                    901
                } else if (e is SocketException) {
                    902
                } else if (e is IOException) {
                    903
                } else {
                    900
                }
            // When the exception has no message, the one-argument NDError constructor is used.
            val errorInfo = if (e.message != null) NDError(code, e.message!!) else NDError(code)
            // The error body is JSON with a UTF-8 media type, so callers can read it back with the
            // same NDError adapter that produced it.
            val body = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                .toJson(errorInfo).toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            // Retrofit's Response.error accepts only codes of 400 or more, so 900 to 903 are valid
            // here. The resulting response has a null body() and carries the NDError only as its
            // errorBody.
            val errorResponse =
                Response.error<GalbeRo>(code, body)
            return NDEcogenieResponse<GalbeRo>(errorResponse)
        }
    }

    /**
     * Same exception-to-code mapping as addGalbeRo, with an error body typed for Unit.
     */
    override suspend fun deleteChannel(token: String, channelId: Int): NDEcogenieResponse<Unit> {
        try {
            // A successful delete carries no payload, so the response type is Unit.
            return NDEcogenieResponse<Unit>(
                client.getGalbeRoService().deleteChannel(token, channelId)
            )
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in addGalbeRo.
            throw e
        } catch (e: Exception) {
            // Client-side error codes: 901 timeout, 902 socket, 903 I/O, 900 other
            val code =
                if (e is SocketTimeoutException) {
                    901
                } else if (e is SocketException) {
                    902
                } else if (e is IOException) {
                    903
                } else {
                    900
                }
            val errorInfo = if (e.message != null) NDError(code, e.message!!) else NDError(code)
            val body = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                .toJson(errorInfo).toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            val errorResponse =
                Response.error<Unit>(code, body)
            // The error path mirrors addGalbeRo exactly, including the codes.
            return NDEcogenieResponse<Unit>(errorResponse)
        }
    }

    /**
     * Same exception-to-code mapping as addGalbeRo.
     */
    override suspend fun getBrateLin(token: String): NDEcogenieResponse<GalbeRoList> {
        try {
            // The list comes back as a single GalbeRoList object, not a Kotlin collection.
            return NDEcogenieResponse<GalbeRoList>(
                client.getGalbeRoService().getBrateLin(token)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Client-side error codes: 901 timeout, 902 socket, 903 I/O, 900 other
            val code =
                if (e is SocketTimeoutException) {
                    901
                } else if (e is SocketException) {
                    902
                } else if (e is IOException) {
                    903
                } else {
                    900
                }
            val errorInfo = if (e.message != null) NDError(code, e.message!!) else NDError(code)
            val body = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                .toJson(errorInfo).toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            val errorResponse =
                Response.error<GalbeRoList>(code, body)
            // A failed fetch yields an error response, never an empty GalbeRoList.
            return NDEcogenieResponse<GalbeRoList>(errorResponse)
        }
    }

    /**
     * Same exception-to-code mapping as addGalbeRo.
     */
    override suspend fun getWhiteList(token: String?): NDEcogenieResponse<PwdWhiteList> {
        try {
            return NDEcogenieResponse<PwdWhiteList>(
                client.getGalbeRoService().getWhiteList(token)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Client-side error codes: 901 timeout, 902 socket, 903 I/O, 900 other
            val code =
                if (e is SocketTimeoutException) {
                    901
                } else if (e is SocketException) {
                    902
                } else if (e is IOException) {
                    903
                } else {
                    900
                }
            val errorInfo = if (e.message != null) NDError(code, e.message!!) else NDError(code)
            val body = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                .toJson(errorInfo).toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            val errorResponse =
                Response.error<PwdWhiteList>(code, body)
            // The error response is typed for PwdWhiteList, matching the success type.
            return NDEcogenieResponse<PwdWhiteList>(errorResponse)
        }
    }

    /**
     * Same exception-to-code mapping as addGalbeRo; the arguments are passed by name, so
     * reordering the parameters cannot swap them.
     */
    override suspend fun updateChannel(
        token: String,
        channelId: Int,
        config: GalbeRoConfig
    ): NDEcogenieResponse<Unit> {
        try {
            // The named arguments bind to the Retrofit interface's parameter names, so renaming a
            // parameter there breaks compilation here.
            return NDEcogenieResponse<Unit>(
                client.getGalbeRoService().updateChannel(
                    token = token,
                    channelId = channelId,
                    config = config
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Client-side error codes: 901 timeout, 902 socket, 903 I/O, 900 other
            val code =
                if (e is SocketTimeoutException) {
                    901
                } else if (e is SocketException) {
                    902
                } else if (e is IOException) {
                    903
                } else {
                    900
                }
            val errorInfo = if (e.message != null) NDError(code, e.message!!) else NDError(code)
            val body = EcogenieMoshiProvider.moshi.adapter(NDError::class.java)
                .toJson(errorInfo).toResponseBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            val errorResponse =
                Response.error<Unit>(code, body)
            // Like deleteChannel, the error is typed for Unit, so callers see the same response
            // type for both the success and failure paths.
            return NDEcogenieResponse<Unit>(errorResponse)
        }
    }
}
