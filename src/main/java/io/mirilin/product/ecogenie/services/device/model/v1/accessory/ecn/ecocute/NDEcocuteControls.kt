/*
 * Groups the ECOCUTE enums whose string codes serve as their serialized names through
 * SerializedNameProvider and are turned back into constants by lookup.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonClass

import serialization.SerializedNameProvider

open class NDEcocuteControls {

    @JsonClass(generateAdapter = false)
    enum class WaterHeatingMode(val mode: String) : SerializedNameProvider {
        Auto("65"),
        ManualOff("67"),
        ManualOn("66");

        override val serializedName: String
            get() = mode

        companion object {
            fun fromMode(mode: String): WaterHeatingMode {
                // Linear search over the constants; a code matching none throws
                // NoSuchElementException, for example in the parcel reader of
                // NDEcocuteDashboardInfo.Info on an unknown string.
                return values().first { it.mode == mode }
            }
        }
    }

    @JsonClass(generateAdapter = false)
    enum class WaterHeaterStatus(val status: String) : SerializedNameProvider {
        Heating("65"),
        NotHeating("66");

        override val serializedName: String
            get() = status

        companion object {
            fun fromStatus(status: String): WaterHeaterStatus {
                return values().first { it.status == status }
            }
        }
    }
}
