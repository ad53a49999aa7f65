/*
 * Abstract update config pairing an optional name with optional typed attributes and a @Transient
 * hostUuid.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

abstract class NDAccessoryUpdateConfig<ATTRS>(
    name: String? = null,
    @Transient val hostUuid: String = "",
    val attributes: ATTRS? = null,
) : NDDeviceConfig(name)
