/*
 * Describes the JSON body of a pushed notification as nested immutable data classes that Moshi
 * reads and writes. The top-level envelope carries delivery flags and a data wrapper. The wrapper
 * holds one message, and the message carries the alert display fields, a creation time and
 * optional details about a device event or a failed device. Non-nullable properties must be
 * present with non-null values, while nullable ones accept JSON null.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent

@JsonClass(generateAdapter = true)
data class PushedNotification(
    val data: PushedData,
    val delay_while_idle: Boolean,
    val priority: String,
) {

    @JsonClass(generateAdapter = true)
    data class PushedData(
        val message: PushedMessage,
    ) {

        @JsonClass(generateAdapter = true)
        data class PushedMessage(
            val aps: PushedAps,
            val device: PushedDevice?,
            val failedDevice: FailedDevice?,
            val generatedAt: Long,
        ) {
            @JsonClass(generateAdapter = true)
            data class PushedAps(
                val alert: Alert,
                val sound: String,
                val category: String,
                @Json(name = "content-available")
                val contentAvailable: Int,
            ) {

                @JsonClass(generateAdapter = true)
                data class Alert(
                    val title: String?,
                    val subtitle: String?,
                    val body: String?,
                )
            }

            @JsonClass(generateAdapter = true)
            data class PushedDevice(
                val deviceUuid: String,
                val gatewayUuid: String,
                val scope: NDDeviceScope,
                val params: NDEvent.Parameter,
                val value: String,
            )

            /**
             * triggerFrom is nullable, so a failed-device entry can omit what triggered it.
             */
            @JsonClass(generateAdapter = true)
            data class FailedDevice(
                val uuid: String,
                val model: NDDeviceModel,
                val triggerFrom: TriggerFrom?,
            )
        }
    }
}
