/*
 * Defines the PV generation modes a hybrid water heater supports, as an enum nested in a subclass
 * of the ecocute controls. Each mode carries a fixed string code, and that code is used both as
 * its serialized name and as the key for looking a mode up again from incoming data.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls

import com.squareup.moshi.JsonClass

import serialization.SerializedNameProvider

class NDHybridEcocuteControls : NDEcocuteControls() {
    @JsonClass(generateAdapter = false)
    enum class PVGenerationMode(val mode: String) : SerializedNameProvider {
        UNKNOWN("0"),
        MODE_OFF("65"),
        HOUSEHOLD_CONSUMPTION("66"),
        PRIORITIZING_ELECTRICITY("67"),
        ECONOMIC("68");

        /**
         * Serialization through SerializedNameProvider uses the string code, such as "66", instead
         * of the enum constant's name.
         */
        override val serializedName: String
            get() = mode

        companion object {
            /**
             * Linear search over all constants by code. first throws when nothing matches, and the
             * catch turns that into UNKNOWN, so "99" gives UNKNOWN rather than an exception.
             */
            fun fromMode(mode: String) =
                    try {
                        values().first { it.mode == mode }
                    } catch (e: Exception) {
                        UNKNOWN
                    }
        }
    }
}
