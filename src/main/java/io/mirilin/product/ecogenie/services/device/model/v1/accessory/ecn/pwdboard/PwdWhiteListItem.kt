package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Represents the whitelist item of PwdBoard.
 */
@JsonClass(generateAdapter = true)
class PwdWhiteListItem(
    val series: String,
    val model: NDDeviceModel
)
