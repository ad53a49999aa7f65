/*
 * Declares an update configuration that takes a name and a host UUID defaulting to empty, and
 * requests a generated Moshi adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig


@JsonClass(generateAdapter = true)
class NDEcocuteUpdateConfig(
    name: String,
    hostUuid: String = "",
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
