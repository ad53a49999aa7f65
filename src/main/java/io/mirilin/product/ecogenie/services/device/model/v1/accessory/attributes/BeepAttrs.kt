package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale

@JsonClass(generateAdapter = true)
class BeepAttrs(
    macAddress: String,
    val temperatureScale: TemperatureScale = TemperatureScale.CELSIUS,
    val airconBrand: String? = null,
    val airconModel: String? = null,
    val airconRemote: String? = null,
    val airconInfo: String? = null,
    val airconCapability: Capability? = null
) : BLEDeviceAttrs(macAddress) {

    /**
     * False when airconBrand is null or "", so an empty brand counts as no aircon.
     */
    val isACEnabled
        get() = !airconBrand.isNullOrEmpty()
}
