/*
 * Defines the two-character codes for a Beep device's power state, operating mode and air-flow
 * rate, and each enum reports its code as serializedName. fromRaw finds the constant for a code
 * and throws when none matches, while fromRawOrNull returns null instead. Mode and air-flow values
 * step forward or backward through declaration order and wrap at either end.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import serialization.SerializedNameProvider

import com.squareup.moshi.JsonClass

class NDBeepControls {

    companion object {
        /**
         * Fallback temperature setting that toControlConfig uses when the dashboard info has none.
         */
        const val DEFAULT_TEMPERATURE = "25"
    }

    @JsonClass(generateAdapter = false)
    enum class OperationStatus(val raw: String) : SerializedNameProvider {
        ON("01"),
        OFF("00");

        override val serializedName: String get() = raw

        companion object {
            /**
             * first throws NoSuchElementException for an unknown code, for example "02".
             */
            fun fromRaw(raw: String) = values().first { it.raw == raw }

            fun fromRawOrNull(raw: String): OperationStatus? = values().firstOrNull { it.raw == raw }
        }
    }


    @JsonClass(generateAdapter = false)
    enum class OperationMode(val mode: String) : SerializedNameProvider {
        AC("02"),
        HEATING("05"),
        DRY("03"),
        FAN("04"),
        AUTO("01");

        override val serializedName: String get() = mode

        /**
         * Steps in declaration order, not code order: AUTO (ordinal 4) gives (4 + 1) % 5 = 0,
         * which is AC.
         */
        fun next() = values()[(ordinal + 1) % values().size]

        /**
         * Adding the size keeps the index non-negative: AC gives (0 - 1 + 5) % 5 = 4, which is
         * AUTO.
         */
        fun prev() = values()[(ordinal - 1 + values().size) % values().size]

        companion object {
            fun fromRaw(mode: String): OperationMode = values().first { it.mode == mode }

            fun fromRawOrNull(mode: String): OperationMode? = values().firstOrNull { it.mode == mode }
        }
    }

    @JsonClass(generateAdapter = false)
    enum class AirFlowRate(val rate: String) : SerializedNameProvider {
        Auto("01"),
        Level1("02"),
        Level2("03"),
        Level3("04");

        override val serializedName: String get() = rate

        // Cycles forward; skips Auto when autoFlow is false.
        fun next(autoFlow: Boolean = true): AirFlowRate {
            return values()[(ordinal + 1) % values().size].let {
                // Level3.next(false) lands on index 0, which is Auto, and then recurses once to
                // Level1. There is only one Auto entry, so the recursion goes at most one step,
                // and Level1.prev(false) does the same toward Level3.
                if (it == Auto && !autoFlow && values().size > 1) {
                    it.next(autoFlow)
                } else {
                    it
                }
            }
        }

        // Cycles backward; skips Auto when autoFlow is false.
        fun prev(autoFlow: Boolean = true): AirFlowRate {
            return values()[(ordinal - 1 + values().size) % values().size].let {
                if (it == Auto && !autoFlow && values().size > 1) {
                    it.prev(autoFlow)
                } else {
                    it
                }
            }
        }

        companion object {
            fun fromRaw(rate: String): AirFlowRate = values().first { it.rate == rate }

            fun fromRawOrNull(rate: String): AirFlowRate? = values().firstOrNull { it.rate == rate }
        }
    }
}
