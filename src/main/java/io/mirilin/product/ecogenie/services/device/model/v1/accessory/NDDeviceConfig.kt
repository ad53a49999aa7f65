/*
 * Root of the config types, holding only a mutable, nullable name that defaults to null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

abstract class NDDeviceConfig(var name: String? = null)
