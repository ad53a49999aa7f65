/*
 * Carries an update for a motion accessory: a required name and a host UUID that defaults when
 * omitted.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDMotionUpdateConfig(
    name: String,
    hostUuid: String = "",
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
