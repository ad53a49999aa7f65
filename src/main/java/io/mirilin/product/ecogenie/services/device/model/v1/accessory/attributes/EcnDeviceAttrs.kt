package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

/**
 * Stores no fields itself; both values are passed up to BaseEcnDeviceAttrs.
 */
@JsonClass(generateAdapter = true)
class EcnDeviceAttrs(

    /**
     * The device instance code
     */
    instanceCode: String,

    /**
     * The manufacturer's name
     */
    manufacturerName: String) : BaseEcnDeviceAttrs(instanceCode, manufacturerName)
