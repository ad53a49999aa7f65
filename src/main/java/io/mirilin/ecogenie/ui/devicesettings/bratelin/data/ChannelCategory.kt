/*
 * Names the categories a channel can be given; each raw key is "category" plus a device model's
 * raw value, except Others, which is fixed.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.data

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

enum class ChannelCategory(val raw: String) {
    AirCon("category" + NDDeviceModel.AIR_CONDITIONER.raw),
    EcoCute("category" + NDDeviceModel.ECOCUTE.raw),
    EVMonoCharger("category" + NDDeviceModel.EV_MONO_CHARGER.raw),
    Others("categoryOthers");

    companion object
}
