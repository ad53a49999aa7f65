/*
 * Declares a solar-power update config that passes its name and an optional host UUID to
 * NDAccessoryUpdateConfig, with Unit as the type argument.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDSolarPowerUpdateConfig(name: String, hostUuid: String = "") : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
