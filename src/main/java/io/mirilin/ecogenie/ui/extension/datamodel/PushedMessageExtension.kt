/*
 * Turns a pushed message into an unread event record, taking the device model from the accessory
 * stored in the local database. It returns null when the message has no device or no accessory
 * matches its UUID. It throws IllegalStateException if the database instance has not been
 * initialized.
 */
package io.mirilin.ecogenie.ui.extension.datamodel

import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage

suspend fun PushedMessage.toNDEventInfo(): NDEventInfo? {
    return this.device?.let { notificationDevice ->
        with(EcogenieDatabase.instance ?: throw IllegalStateException("Need init the database first.")) {
            // This suspend lookup by device UUID is the only source of the model field.
            val accessory = this.deviceDao().getAccessory(notificationDevice.deviceUuid)
            if (accessory != null) {
                // triggeredAt comes from the message's generation time, not the time it was
                // received.
                NDEventInfo(
                    deviceUuid = notificationDevice.deviceUuid,
                    gatewayUuid = notificationDevice.gatewayUuid,
                    scope = notificationDevice.scope,
                    model = accessory.model,
                    triggeredAt = generatedAt,
                    isRead = false,
                    value = notificationDevice.value,
                    parameter = notificationDevice.params
                )
            } else {
                null
            }
        }
    }
}
