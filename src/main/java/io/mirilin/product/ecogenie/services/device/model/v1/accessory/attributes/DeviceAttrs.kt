package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

/**
 * The attributes of an accessory ([io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory.attributes]);
 * each device family has its own.
 */
interface DeviceAttrs
