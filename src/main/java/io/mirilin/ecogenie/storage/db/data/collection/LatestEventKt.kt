/*
 * Turns a cached event joined with its accessory into localized notification text, and decides
 * which events open a detail page. Each formatter loads a format string from resources and fills
 * it with the accessory name, or "Unknown" when no accessory row matched, plus the event value
 * where the message needs it. Values that cannot be read as numbers print as "NaN".
 */
@file:JvmName("LatestEventKt")

package io.mirilin.ecogenie.storage.db.data.collection

import android.content.Context
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.architecture.extension.toFloatOrNull
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import util.CalendarUtils

/**
 * Only these four scopes have a detail page; every other scope, including one added later, yields
 * false.
 */
fun LatestEvent.hasDetailPage(): Boolean =
    when (event.scope) {
        NDDeviceScope.HUMIDITY,
        NDDeviceScope.TEMPERATURE,
        NDDeviceScope.MOTION,
        NDDeviceScope.CAMERA -> true
        else -> false
    }

inline fun LatestEvent.parsingBatteryString(context: Context): String {
    val format = context.getString(R.string.notify_msg_low_battery)
    // The value goes through parseIntOr(0) before printing, so it always fills the slot with an
    // integer string.
    return format.format(accessory?.name ?: "Unknown", event.value.parseIntOr(0).toString())
}

inline fun LatestEvent.parsingPixiTemperatureString(context: Context): String {
    // With no accessory or no thermo attributes the scale defaults to Celsius, so the stored value
    // is shown unconverted.
    val scale = accessory?.getAttributes<ThermoAttrs>()?.temperatureScale ?: TemperatureScale.CELSIUS
    val target = TemperatureScale.CELSIUS
    return if (scale == target) {
        val temperature = event.value?.toFloatOrNull()?.let { CalendarUtils.round(it) }
        val format = context.getString(R.string.notify_msg_temperature)
        format.format(accessory?.name ?: "Unknown", temperature?.toString() ?: "NaN", target.sign)
    } else {
        // Any non-Celsius scale takes this branch: the value passes through
        // CalendarUtils.scale(it, 1) before rounding and is labeled with the Fahrenheit sign.
        val temperature = event.value?.toFloatOrNull()?.let { CalendarUtils.round(CalendarUtils.scale(it, 1)) }
        val format = context.getString(R.string.notify_msg_temperature)
        format.format(accessory?.name ?: "Unknown", temperature?.toString() ?: "NaN", TemperatureScale.FAHRENHEIT.sign)
    }
}

inline fun LatestEvent.parsingPixiHumidityString(context: Context): String {
    val humid = event.value?.toFloatOrNull()?.let { CalendarUtils.round(it) }
    val format = context.getString(R.string.notify_msg_humidity)
    return format.format(accessory?.name ?: "Unknown", humid?.toString() ?: "NaN")
}

inline fun LatestEvent.parsingCameraString(context: Context): String {
    val format = context.getString(R.string.notify_msg_cam_detect)
    return format.format(
        accessory?.name ?: "Unknown",
        (event.value?.let { "true".equals(it, ignoreCase = true) } ?: false).toString()
    )
}

inline fun LatestEvent.parsingClickString(context: Context): String {
    val format = context.getString(R.string.notify_msg_button_pressed)
    return format.format(accessory?.name ?: "Unknown")
}

inline fun LatestEvent.parsingMotionDetectedString(context: Context): String {
    val format = context.getString(R.string.notify_msg_motion_detect)
    return format.format(accessory?.name ?: "Unknown")
}
