/*
 * Defines a PWD board as an ECN device whose attributes are PwdBoardDeviceAttrs, with model always
 * fixed to PWD_BOARD.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Only uuid, name, onlineStatus and attributes come from callers or JSON; the model is never taken
 * from input.
 */
@JsonClass(generateAdapter = true)
class NDPWDBoard(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: PwdBoardDeviceAttrs
) : ECNDevice<PwdBoardDeviceAttrs>(uuid, name, model = NDDeviceModel.PWD_BOARD,
    onlineStatus = onlineStatus, attributes = attributes)
