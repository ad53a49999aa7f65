/*
 * Describes associating a camera accessory with a gateway. Model and config service are fixed to
 * CAM, which leaves an optional name, the gateway UUID and the camera attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.DeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDCamAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    val attributes: CamAssociationAttrs
) : NDAccessoryAssociationConfig(name, NDDeviceModel.CAM, ConfigService.CAM, gatewayUuid) {
    /**
     * The camera identifier is held as gatewayProfileId but serialized under the JSON name
     * cameraId.
     */
    @JsonClass(generateAdapter = true)
    class CamAssociationAttrs(@field:Json(name = "cameraId") val gatewayProfileId: String) : DeviceAttrs
}
