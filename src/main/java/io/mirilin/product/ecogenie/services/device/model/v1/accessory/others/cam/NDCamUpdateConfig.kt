/*
 * Carries the update request for a camera accessory, typing the base config's attributes as
 * UpdateAttributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDCamUpdateConfig(
    name: String? = null,
    hostUuid: String = "",
    attributes: UpdateAttributes? = null
) : NDAccessoryUpdateConfig<NDCamUpdateConfig.UpdateAttributes>(name, hostUuid, attributes) {

    /**
     * Holds the device uuid sent under attributes, which may be null.
     */
    @JsonClass(generateAdapter = true)
    class UpdateAttributes(val linkwithDeviceUuid: String?)
}
