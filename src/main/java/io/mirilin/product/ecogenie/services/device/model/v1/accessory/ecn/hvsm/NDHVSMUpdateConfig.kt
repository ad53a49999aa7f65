package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig


/**
 * Update config for an HVSM accessory; name is the only required argument.
 */
@JsonClass(generateAdapter = true)
class NDHVSMUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
