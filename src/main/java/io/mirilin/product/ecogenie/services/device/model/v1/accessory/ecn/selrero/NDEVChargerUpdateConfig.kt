/*
 * Update request for an EV charger with no extra payload (type argument Unit). hostUuid is
 * optional and takes its declared default when omitted.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEVChargerUpdateConfig(
	name: String,
	hostUuid: String = "",
) : NDAccessoryUpdateConfig<Unit>(
	name = name,
	hostUuid = hostUuid,
)
