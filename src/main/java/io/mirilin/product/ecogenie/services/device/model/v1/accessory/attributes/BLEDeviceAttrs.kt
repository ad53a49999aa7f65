/*
 * Open attribute type holding a BLE MAC address, extended by BeepAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BLEDeviceAttrs(
    val macAddress: String
) : DeviceAttrs
