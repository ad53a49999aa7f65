/*
 * Holds three required string fields, meterId, meterGuk and meterAk, all of which stay mutable
 * after construction.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDTaipowerMeterAssociationConfig(
    var meterId: String,
    var meterGuk: String,
    var meterAk: String
)
