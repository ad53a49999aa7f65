/*
 * Holds a device's notification settings: an optional motion rule, lists of temperature and
 * humidity threshold rules, and optional camera and electricity rules.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.CameraRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.InstanceElectricityRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.MotionRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.ThermoRule

/**
 * Every field defaults to null, so a JSON object that lacks any key still decodes.
 */
@JsonClass(generateAdapter = true)
data class NotificationRule(
    val motion: MotionRule? = null,
    val temperature: List<ThermoRule>? = null,
    val humidity: List<ThermoRule>? = null,
    val camera: CameraRule? = null,
    val instanceElectricity: InstanceElectricityRule? = null,
)
