/*
 * Holds one channel entry with a numeric id; only channelName may be null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalbeRo(
    val channelId: Int,
    val channelCategory: String,
    val channelNumber: String,
    val channelName: String?
)
