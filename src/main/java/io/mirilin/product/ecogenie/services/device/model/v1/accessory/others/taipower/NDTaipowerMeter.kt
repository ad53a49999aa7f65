/*
 * Models a TAIPOWER_METER accessory as an NDAccessory typed with TaipowerMeterAttrs, with the
 * model fixed so callers supply only uuid, name, online status and attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Moshi serializes this through NDTaipowerMeterJsonAdapter. Since model is not a constructor
 * parameter, it never round-trips through JSON.
 */
@JsonClass(generateAdapter = true)
class NDTaipowerMeter(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: TaipowerMeterAttrs
) : NDAccessory<TaipowerMeterAttrs>(
    uuid, name,
    model = NDDeviceModel.TAIPOWER_METER,
    onlineStatus = onlineStatus,
    attributes = attributes,
)
