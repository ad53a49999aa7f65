/*
 * Retrofit declarations of the notification endpoints. Each one is a suspend call that returns the
 * raw Response, so callers inspect the HTTP status themselves. Notification rules are read and
 * written by the scenarioId in the path, and subscribe and unsubscribe change the push
 * registration.
 */
package notification

import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationSubscribePayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Push subscription, the latest events and the per-device notification rules.
 */
interface NotificationApi {
    @GET("v1/events/latests")
    suspend fun getLatestsEvents(): Response<NDEvents>

    @GET("v1/notifications/rules/{scenarioId}")
    suspend fun getNotificationRule(@Path("scenarioId") scenarioId: String): Response<NotificationRule>

    /**
     * A successful write carries no body, so the call returns Response<Unit>.
     */
    @PUT("v1/notifications/rules/{scenarioId}")
    suspend fun setNotificationRule(@Path("scenarioId") scenarioId: String, @Body data: NotificationRule): Response<Unit>

    @POST("v1/notifications/subscribe")
    suspend fun subscribe(@Body data: NotificationSubscribePayload): Response<Unit>

    @POST("v1/notifications/unsubscribe")
    suspend fun unsubscribe(): Response<Unit>
}
