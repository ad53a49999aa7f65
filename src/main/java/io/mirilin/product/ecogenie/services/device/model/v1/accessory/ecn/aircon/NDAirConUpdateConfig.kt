/*
 * Update request for an air conditioner accessory: a name and a host UUID handed to the accessory
 * update base with a Unit payload type.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDAirConUpdateConfig(
    name: String,
    hostUuid: String = ""

) : NDAccessoryUpdateConfig<Unit>(
    name = name,
    hostUuid = hostUuid
)
