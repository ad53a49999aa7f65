/*
 * Describes an uploaded video, with its thumbnail and upload time, and the device it is linked to
 * by UUID, model and name. Only hashId may be null or omitted.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.video

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = false)
data class NDVideo(
    val id: String,
    val videoUrl: String,
    val hashId: String? = null,
    val thumbnailUrl: String,
    val uploadAt: Long,
    val linkWith: LinkedWith
) {
    @JsonClass(generateAdapter = false)
    data class LinkedWith(
        val uuid: String,
        val model: NDDeviceModel,
        val name: String
    )
}
