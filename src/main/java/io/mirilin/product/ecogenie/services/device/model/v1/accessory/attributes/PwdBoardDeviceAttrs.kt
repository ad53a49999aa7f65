/*
 * Extends the instance code and manufacturer name of BaseEcnDeviceAttrs with an optional series
 * that defaults to null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PwdBoardDeviceAttrs(
    instanceCode: String,
    manufacturerName: String,
    val series: String? = null) : BaseEcnDeviceAttrs(instanceCode, manufacturerName)
