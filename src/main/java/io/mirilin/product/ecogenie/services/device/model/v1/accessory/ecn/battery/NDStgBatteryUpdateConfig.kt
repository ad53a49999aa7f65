/*
 * Carries the name and host UUID for an NDStgBattery update into NDAccessoryUpdateConfig; hostUuid
 * defaults to an empty string.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDStgBatteryUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
