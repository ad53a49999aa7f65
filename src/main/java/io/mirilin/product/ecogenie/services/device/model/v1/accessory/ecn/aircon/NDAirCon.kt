/*
 * Describes an air-conditioner device for JSON use. It passes its fields to ECNDevice and always
 * fixes the model to AIR_CONDITIONER.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * The model is not a constructor parameter, so JSON input cannot choose a different model through
 * this constructor.
 */
@JsonClass(generateAdapter = true)
class NDAirCon(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(uuid, name, model = NDDeviceModel.AIR_CONDITIONER, onlineStatus, attributes)
