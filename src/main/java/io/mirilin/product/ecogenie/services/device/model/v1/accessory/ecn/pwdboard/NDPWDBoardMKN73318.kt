/*
 * Declares the MKN73318 board variant as an ECNDevice over PwdBoardDeviceAttrs whose model is
 * always PWD_BOARD_MKN_73318, so callers supply only uuid, name, onlineStatus and attributes. The
 * @JsonClass annotation pairs it with NDPWDBoardMKN73318JsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDPWDBoardMKN73318(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: PwdBoardDeviceAttrs
) : ECNDevice<PwdBoardDeviceAttrs>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.PWD_BOARD_MKN_73318,
    onlineStatus = onlineStatus,
    attributes = attributes
)
