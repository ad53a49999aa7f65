/*
 * Sealed set of four rule payloads, each with a Moshi adapter and a mute flag. Mute defaults to
 * true for ThermoRule and InstanceElectricityRule, to false for CameraRule, and is required for
 * MotionRule.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonClass

sealed class Rule {
    @JsonClass(generateAdapter = true)
    data class ThermoRule(
        val LT: Float? = null,
        val GT: Float? = null,
        val mute: Boolean = true
    ) : Rule()

    @JsonClass(generateAdapter = true)
    data class MotionRule(
        val sensitivity: Int,
        val mute: Boolean
    ) : Rule()

    @JsonClass(generateAdapter = true)
    data class CameraRule(
        val linkWithDeviceUuid: String,
        val mute: Boolean = false
    ) : Rule()

    @JsonClass(generateAdapter = true)
    data class InstanceElectricityRule(
        val selection: ElecRuleSelection? = null,
        val amp: Int? = null,
        val watt: Int? = null,
        val mute: Boolean = true
    ) : Rule()
}
