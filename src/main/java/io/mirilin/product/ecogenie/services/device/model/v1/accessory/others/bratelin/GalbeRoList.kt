/*
 * Pairs the channel list with two integer counts; each channel parses under GalbeRo's rules.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalbeRoList(
    val availableChannelNumber: Int,
    val maxChannelNumber: Int,
    val channels: List<GalbeRo>
)
