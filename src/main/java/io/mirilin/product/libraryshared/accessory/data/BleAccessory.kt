/*
 * A mutable GenericAccessory record for a BLE device, adding its MAC address and status readings.
 */
package io.mirilin.product.libraryshared.accessory.data

class BleAccessory(
    override var name: String,
    override var deviceID: Int,
    var mac: String,
    var onClick: Boolean,
    var battery: Int
) : GenericAccessory()
