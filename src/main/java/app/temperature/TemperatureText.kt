package app.temperature

import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import kotlin.math.roundToInt

/**
 * A threshold kept in Celsius, shown in [scale] as a whole degree with the scale's sign, as the
 * temperature picker lists it ("25°C", "77°F").
 */
fun convertToString(celsius: Float, scale: TemperatureScale): String {
    val degrees = if (scale == TemperatureScale.CELSIUS) celsius else celsius * 9 / 5 + 32
    return "${degrees.roundToInt()}${scale.sign}"
}
