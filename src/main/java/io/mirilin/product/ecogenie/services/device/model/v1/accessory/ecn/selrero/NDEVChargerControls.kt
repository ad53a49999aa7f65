/*
 * Lists the charger operation modes, each tied to the string code used on the wire and mapped back
 * by fromMode.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

class NDEVChargerControls {
    @JsonClass(generateAdapter = false)
    enum class OperationMode(val mode: String) : SerializedNameProvider {
        UNKNOWN("-1"),
        CHARGING("66"),
        DISCHARGING("67"),
        STANDBY("68"),
        CHARGING_DISCHARGING("70"),
        IDLE("71"),
        PREPARATION("72"),
        AUTO("73"),
        OTHER("64");

        override val serializedName: String
            get() = mode

        companion object {
            /**
             * first throws when nothing matches, and the catch turns that into UNKNOWN, so an
             * unrecognised code never fails.
             */
            fun fromMode(mode: String) = try {
                values().first { it.mode == mode }
            } catch (error: Exception) {
                UNKNOWN
            }
        }
    }
}
