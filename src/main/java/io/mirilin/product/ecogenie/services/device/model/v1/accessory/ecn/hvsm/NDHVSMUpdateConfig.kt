package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import app.reflect.JsonModel

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

import settings.HvsmSettings

/**
 * Update config for an HVSM accessory, typed to HvsmSettings; name is the only required argument.
 */
@JsonModel(generateAdapter = true)
class NDHVSMUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<HvsmSettings>(name, hostUuid)
