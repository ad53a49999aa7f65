/*
 * Holds the update request for this accessory: a name plus a defaulted hostUuid, passed to
 * NDAccessoryUpdateConfig with Unit as its type.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonClass


import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDT2MSMUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
