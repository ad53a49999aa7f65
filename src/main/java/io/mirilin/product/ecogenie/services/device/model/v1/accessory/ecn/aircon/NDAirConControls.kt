/*
 * Groups the enums used for air-conditioner control settings. Each constant carries a fixed string
 * code, exposed as serializedName, and each enum has a companion lookup from code back to
 * constant.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

class NDAirConControls {
    @JsonClass(generateAdapter = false)
    enum class PowerSavingMode(val mode: String) : SerializedNameProvider {
        Saving("65"),
        Normal("66");

        override val serializedName: String
            get() = mode

        companion object {
            /**
             * Scans values() with first, so an unknown code throws NoSuchElementException instead
             * of returning null. Codes are unique within an enum but repeat across enums, e.g.
             * "66" is Normal here and AC in OperationMode.
             */
            fun fromMode(mode: String): PowerSavingMode {
                return values().first { it.mode == mode }
            }
        }
    }

    @JsonClass(generateAdapter = false)
    enum class OperationMode(val mode: String) : SerializedNameProvider {
        AC("66"),
        HEATING("67"),
        DRY("68"),
        FAN("69"),
        AUTO("65"),
        OTHER("64");

        override val serializedName: String
            get() = mode

        companion object {
            /**
             * The match is by code, not by position, so the declaration order (AUTO after FAN) has
             * no effect on the result.
             */
            fun fromMode(mode: String): OperationMode {
                return values().first { it.mode == mode }
            }
        }
    }

    @JsonClass(generateAdapter = false)
    enum class AirFlowRate(val rate: String) : SerializedNameProvider {
        Auto("65"),
        Level1("49"),
        Level2("50"),
        Level3("51"),
        Level4("52"),
        Level5("53"),
        Level6("54"),
        Level7("55"),
        Level8("56");

        override val serializedName: String
            get() = rate

        companion object {
            /**
             * Any code outside the nine listed throws, in the same way as the other lookups.
             */
            fun fromRate(rate: String): AirFlowRate {
                return values().first { it.rate == rate }
            }
        }
    }
}
