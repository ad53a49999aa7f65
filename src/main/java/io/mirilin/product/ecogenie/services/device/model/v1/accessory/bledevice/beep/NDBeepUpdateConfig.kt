/*
 * Declares the update request for a beep accessory, which hands its name, host UUID and optional
 * aircon attributes to NDAccessoryUpdateConfig. Moshi adapters are generated for both classes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDBeepUpdateConfig(
    name: String? = null,
    hostUuid: String = "",
    attributes: UpdateAttributes? = null,
) : NDAccessoryUpdateConfig<NDBeepUpdateConfig.UpdateAttributes>(name, hostUuid, attributes) {

    /**
     * Every aircon field is optional and defaults to null.
     */
    @JsonClass(generateAdapter = true)
    class UpdateAttributes(
        val airconBrand: String? = null,
        val airconModel: String? = null,
        val airconRemote: String? = null,
        val airconInfo: String? = null,
        val airconCapability: Capability? = null,
    )
}
