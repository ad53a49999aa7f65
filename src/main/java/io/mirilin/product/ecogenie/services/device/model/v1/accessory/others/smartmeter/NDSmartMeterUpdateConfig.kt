/*
 * Describes an update request for a smart meter accessory, passing name, hostUuid and optional
 * attributes to the generic NDAccessoryUpdateConfig parent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs

@JsonClass(generateAdapter = true)
class NDSmartMeterUpdateConfig(
    name: String,
    hostUuid: String = "",
    attributes: Attributes? = null,
): NDAccessoryUpdateConfig<NDSmartMeterUpdateConfig.Attributes>(
    name = name,
    hostUuid = hostUuid,
    attributes = attributes
) {

    /**
     * Carries only the skin to change. skin is required whenever attributes are sent.
     */
    @JsonClass(generateAdapter = true)
    class Attributes(
        val skin: SmartMeterAttrs.Skin
    )
}
