/*
 * Declares the accessory model for the NDDeviceModel.T2MS_M kind. The uuid, name, online status
 * and T2MSMAttrs go to NDAccessory with the model fixed, so the JSON never has to carry the model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Moshi code generation pairs this class with NDT2MSMJsonAdapter, which requires all four
 * constructor values.
 */
@JsonClass(generateAdapter = true)
class NDT2MSM(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: T2MSMAttrs
) : NDAccessory<T2MSMAttrs>(
    uuid,
    name,
    NDDeviceModel.T2MS_M,
    onlineStatus,
    attributes
)
