/*
 * Names two period granularities with their raw strings, which serializedName returns. fromType
 * throws NoSuchElementException for any other string, and fromTypeOrNull returns null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class HistoricalPeriodType(val raw: String) : SerializedNameProvider {
    DAY("day"),
    MINUTE("minute");
    
    companion object {
        fun fromType(raw: String): HistoricalPeriodType = values().first { it.raw == raw }
        fun fromTypeOrNull(raw: String) = values().find { it.raw == raw }
    }

    override val serializedName: String get() = raw
}
