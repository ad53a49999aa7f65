/*
 * Update config with only a name and a host uuid; its type argument is Unit and hostUuid defaults
 * to an empty string.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDGeneralUpdateConfig(
    name: String,
    hostUuid: String = "",
) : NDAccessoryUpdateConfig<Unit>(
    name = name,
    hostUuid = hostUuid
)
