package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonClass

/**
 * This matches GalbeRo without channelId. channelName alone may be null.
 */
@JsonClass(generateAdapter = true)
data class GalbeRoConfig(
    val channelCategory: String,
    val channelNumber: String,
    val channelName: String?
)
