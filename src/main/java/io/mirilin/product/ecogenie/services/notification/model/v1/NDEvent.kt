/*
 * Models one triggered notification event for a device behind a gateway. It carries the device's
 * scope and model, the parameters that triggered it, a timestamp and the reported value, and
 * Parameter pairs a template with a list of comparison conditions.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
class NDEvent(
    val deviceUuid: String,
    val gatewayUuid: String,
    val scope: NDDeviceScope,
    val model: NDDeviceModel,
    val params: Parameter,
    val triggeredAt: Long,
    val value: String
) {

    @JsonClass(generateAdapter = false)
    class Parameter(
        val template: String,
        val conditions: List<Condition>
    )

    /**
     * Unlike the enclosing classes, Condition is marked for a generated adapter,
     * NDEvent_ConditionJsonAdapter.
     */
    @JsonClass(generateAdapter = true)
    class Condition(
        val operator: Operator,
        val value: Int
    ) {
        @JsonClass(generateAdapter = false)
        enum class Operator(val raw: String) : SerializedNameProvider {
            LT("LT"),
            GT("GT"),
            ;

            override val serializedName: String
                get() = raw

            companion object {
                /**
                 * fromRaw throws NoSuchElementException when no constant matches, while
                 * fromRawOrNull returns null; matching is exact, so "lt" fails both.
                 */
                fun fromRaw(raw: String): Operator = values().first { it.raw == raw }
                fun fromRawOrNull(raw: String): Operator? = values().firstOrNull { it.raw == raw }
            }
        }
    }
}
