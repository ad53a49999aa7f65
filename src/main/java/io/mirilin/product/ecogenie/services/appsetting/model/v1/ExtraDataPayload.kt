/*
 * Wraps an optional list of per-device extra attributes.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraDataPayload(
    val data: List<SingleDeviceExtraAttribute>? = null,
)  {
    companion object {

        /**
         * Passes the first entry whose deviceUuid equals uuid, or null when self, data or a match
         * is missing, to SingleDeviceExtraAttribute.getAttribute together with key and
         * defaultValue.
         */
        fun getAttribute(
            self: ExtraDataPayload?,
            uuid: String,
            key: String,
            defaultValue: String,
        ): ExtraAttribute {
            return SingleDeviceExtraAttribute.getAttribute(
                self?.data?.find { it.deviceUuid == uuid },
                key,
                defaultValue
            )
        }

    }
}
