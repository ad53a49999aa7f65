/*
 * Wraps the notification calls made through the ApiService provider so that an Exception comes
 * back as an NDEcogenieResponse instead of being thrown. Each method gets the notification
 * endpoint from provider, awaits its suspended call and wraps the result. If anything throws, the
 * exception is mapped to a local status in the 900 range. That status is then serialized as an
 * NDError JSON body with the shared Moshi instance and wrapped in a Retrofit error Response. The
 * methods share no state beyond provider and may be called in any order.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.notification

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.notification.NotificationService
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationSubscribePayload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * provider is the only state, and getNotificationService() is called again on every request, so
 * whatever it returns at that moment is what gets used.
 */
class EGNotificationServiceImpl(@JvmField val provider: ApiService) : NotificationService {

    /**
     * On success the events value from the endpoint goes straight into NDEcogenieResponse; on
     * failure the wrapper holds an error Response whose body is NDError JSON rather than NDEvents.
     */
    override suspend fun getLatestsEvents(): NDEcogenieResponse<NDEvents> {
        return try {
            // An Exception thrown by this call, or while building the success wrapper on the next
            // line, falls into the catch below.
            val events = provider.getNotificationService().getLatestsEvents()
            NDEcogenieResponse(events)
        } catch (ex: Exception) {
            // Local status codes for transport failures
            val status = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Retrofit's Response.error accepts only codes of 400 or more, so the 900-range codes
            // are allowed. The order of the when above matters because SocketTimeoutException and
            // SocketException both extend IOException but neither extends the other. For example,
            // a read timeout yields 901, a reset connection 902, any other IOException 903, and an
            // IllegalStateException 900.
            NDEcogenieResponse(
                Response.error(
                    status,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java)
                        .let {
                            // message is read twice and cannot be smart-cast, so the !! relies on
                            // the null check in the same branch; with no message, only the status
                            // goes into NDError.
                            val error = when {
                                ex.message != null -> NDError(
                                    status,
                                    ex.message!!
                                )
                                else -> NDError(status)
                            }
                            // toJson returns a String, which toResponseBody encodes as UTF-8,
                            // matching the charset named in the media type.
                            it.toJson(error)
                        }
                        .toResponseBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                )
            )
        }
    }

    /**
     * scenarioId is forwarded unchanged, and the failure handling repeats getLatestsEvents
     * exactly, so any change to the error mapping has to be made in all five methods.
     */
    override suspend fun getNotificationRule(scenarioId: String): NDEcogenieResponse<NotificationRule> {
        return try {
            val rule = provider.getNotificationService().getNotificationRule(scenarioId)
            NDEcogenieResponse(rule)
        } catch (ex: Exception) {
            // Local status codes for transport failures
            val status = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            NDEcogenieResponse(
                Response.error(
                    status,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java)
                        .let {
                            val error = when {
                                ex.message != null -> NDError(
                                    status,
                                    ex.message!!
                                )
                                else -> NDError(status)
                            }
                            it.toJson(error)
                        }
                        .toResponseBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                )
            )
        }
    }

    /**
     * Sends data as the rule for scenarioId; the success value is Unit, so the wrapper carries no
     * payload on success.
     */
    override suspend fun setNotificationRule(
        scenarioId: String,
        data: NotificationRule
    ): NDEcogenieResponse<Unit> {
        return try {
            val response = provider.getNotificationService().setNotificationRule(scenarioId, data)
            NDEcogenieResponse(response)
        } catch (ex: Exception) {
            // Local status codes for transport failures
            val status = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            NDEcogenieResponse(
                Response.error(
                    status,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java)
                        .let {
                            val error = when {
                                ex.message != null -> NDError(
                                    status,
                                    ex.message!!
                                )
                                else -> NDError(status)
                            }
                            it.toJson(error)
                        }
                        .toResponseBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                )
            )
        }
    }

    /**
     * The subscribe payload is passed through unchanged, and its Unit result is wrapped the same
     * way as in setNotificationRule.
     */
    override suspend fun subscribe(data: NotificationSubscribePayload): NDEcogenieResponse<Unit> {
        return try {
            val response = provider.getNotificationService().subscribe(data)
            NDEcogenieResponse(response)
        } catch (ex: Exception) {
            // Local status codes for transport failures
            val status = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            NDEcogenieResponse(
                Response.error(
                    status,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java)
                        .let {
                            val error = when {
                                ex.message != null -> NDError(
                                    status,
                                    ex.message!!
                                )
                                else -> NDError(status)
                            }
                            it.toJson(error)
                        }
                        .toResponseBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                )
            )
        }
    }

    /**
     * Takes no arguments, so which subscription is removed is decided entirely by the endpoint
     * call; failures are mapped to the same 900-range statuses as the other methods.
     */
    override suspend fun unsubscribe(): NDEcogenieResponse<Unit> {
        return try {
            val response = provider.getNotificationService().unsubscribe()
            NDEcogenieResponse(response)
        } catch (ex: Exception) {
            // Local status codes for transport failures
            val status = when (ex) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            NDEcogenieResponse(
                Response.error(
                    status,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java)
                        .let {
                            val error = when {
                                ex.message != null -> NDError(
                                    status,
                                    ex.message!!
                                )
                                else -> NDError(status)
                            }
                            it.toJson(error)
                        }
                        .toResponseBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                )
            )
        }
    }
}
