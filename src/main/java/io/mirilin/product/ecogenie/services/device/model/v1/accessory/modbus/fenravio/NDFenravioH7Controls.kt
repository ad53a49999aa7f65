/*
 * Defines the H7 battery operation modes, each serialized as its mode string.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import serialization.SerializedNameProvider

import com.squareup.moshi.JsonClass

class NDFenravioH7Controls {
    @JsonClass(generateAdapter = false)
    enum class OperationMode(val mode: String) : SerializedNameProvider {
        BACKUP("0"),
        SAVING_AC("1"),
        TOU("2"),
        REMOTE_CONTROL("3"),
        ;

        override val serializedName: String get() {
            return mode
        }

        companion object {
            /**
             * Looks up the mode by its string; for example, "2" gives TOU. An unmatched string
             * such as "4" makes first throw NoSuchElementException.
             */
            fun fromMode(mode: String): OperationMode {
                return values().first {
                    it.mode == mode
                }
            }
        }
    }
}
