/*
 * Turns a temperature into text with at most one decimal place, dropping the decimal when the
 * rounded value is whole, and appends the scale's sign.
 */
package app.temperature

import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import util.roundTo
import java.math.BigDecimal
import java.math.RoundingMode

fun format(value: Float, scale: TemperatureScale): String {
    return when (scale) {

        TemperatureScale.CELSIUS -> {
            // Rounds the Float's printed digits half up to one place: 21.45 becomes 21.5, and
            // 21.96 becomes 22.0, which prints as "22".
            val roundedValue = BigDecimal(value.toString())
                .setScale(1, RoundingMode.HALF_UP)
                .toFloat()
            val intValue = roundedValue.toInt()

            if (roundedValue != intValue.toFloat()) {
                roundedValue.toString() + scale.sign

            } else {
                intValue.toString() + scale.sign
            }
        }

        else -> {
            val roundedValue = value.roundTo(1)
            val intValue = roundedValue.toInt()
            if (roundedValue > intValue || roundedValue < intValue) {
                roundedValue.toString() + scale.sign
            } else {
                intValue.toString() + scale.sign
            }
        }
    }
}
