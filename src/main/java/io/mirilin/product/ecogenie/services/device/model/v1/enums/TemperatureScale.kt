/*
 * Lists the two temperature scales by integer code, serializes each as its code in decimal text,
 * gives a unit sign for display, and maps a code back with fromRaw, which throws for any code
 * other than 1 or 2.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class TemperatureScale(val raw: Int) : SerializedNameProvider {
    CELSIUS(1),
    FAHRENHEIT(2);

    override val serializedName: String
        get() = raw.toString()

    val sign: String
        get() = when (this) {
            CELSIUS -> "\u2103"
            FAHRENHEIT -> "\u2109"
        }

    companion object {

        fun fromRaw(raw: Int): TemperatureScale {
            return values().first { raw == it.raw }
        }
    }
}
