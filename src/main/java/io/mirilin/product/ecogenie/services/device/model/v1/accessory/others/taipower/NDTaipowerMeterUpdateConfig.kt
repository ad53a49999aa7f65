/*
 * Builds an accessory update config with no type-specific payload, passing name and hostUuid to
 * NDAccessoryUpdateConfig, with hostUuid defaulted when it is omitted.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig


@JsonClass(generateAdapter = true)
class NDTaipowerMeterUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid) {
}
