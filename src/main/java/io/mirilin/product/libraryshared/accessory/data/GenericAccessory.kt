package io.mirilin.product.libraryshared.accessory.data

/**
 * An accessory found by a scan, known by its advertised name and device type id.
 */
abstract class GenericAccessory {
    abstract val name: String
    abstract val deviceID: Int
}
