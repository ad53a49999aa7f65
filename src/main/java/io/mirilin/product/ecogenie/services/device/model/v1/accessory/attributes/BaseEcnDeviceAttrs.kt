package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

abstract class BaseEcnDeviceAttrs(
    val instanceCode: String,
    val manufacturerName: String,
) : DeviceAttrs
