/*
 * Maps each battery operation mode to the string code it is serialized as, and maps a code back to
 * its mode.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonClass

import serialization.SerializedNameProvider

class NDFenravioSC5001Controls {
    @JsonClass(generateAdapter = false)
    enum class OperationMode(val mode: String) : SerializedNameProvider {
        BACKUP("0"),
        RESIDENTIAL("1");

        override val serializedName: String get() = mode

        companion object {
            /**
             * Throws NoSuchElementException for an unknown code. For example, "1" yields
             * RESIDENTIAL and "2" throws.
             */
            fun fromMode(mode: String): OperationMode = values().first { it.mode == mode }
        }
    }
}
