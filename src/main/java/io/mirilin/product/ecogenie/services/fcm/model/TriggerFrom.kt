/*
 * Enumerates trigger sources, each paired with a raw string, and finds a constant by that string.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TriggerFrom(val raw: String) {
    NETWORK_SETTING("network_setting");

    companion object {
        /**
         * fromRaw throws NoSuchElementException when no constant matches, while fromRawOrNull
         * returns null; for example, "network_setting" gives NETWORK_SETTING.
         */
        fun fromRaw(raw: String) = TriggerFrom.values().first { it.raw == raw }

        fun fromRawOrNull(raw: String) =
            TriggerFrom.values().find { it.raw == raw }
    }
}
