/*
 * Motion attributes that carry only a MAC address string, passed through to BLEDeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MotionAttrs(
    /**
     * The bluetooth device's MAC address
     */
    macAddress: String) : BLEDeviceAttrs(macAddress)
