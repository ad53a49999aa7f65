/*
 * Declares the suspend operations for notifications: subscribing with a payload, unsubscribing,
 * fetching the latest events, and writing or reading the notification rule of one device given by
 * its uuid. Each call returns its result wrapped in NDEcogenieResponse, with Unit where no data
 * comes back.
 */
package io.mirilin.product.ecogenie.services.notification

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationSubscribePayload

interface NotificationService {
    suspend fun subscribe(payload: NotificationSubscribePayload): NDEcogenieResponse<Unit>
    suspend fun unsubscribe(): NDEcogenieResponse<Unit>
    suspend fun getLatestsEvents(): NDEcogenieResponse<NDEvents>
    suspend fun setNotificationRule(
        deviceUuid: String,
        rule: NotificationRule
    ): NDEcogenieResponse<Unit>

    suspend fun getNotificationRule(deviceUuid: String): NDEcogenieResponse<NotificationRule>
}
