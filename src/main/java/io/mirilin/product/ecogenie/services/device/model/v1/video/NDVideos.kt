/*
 * Wraps a list of videos, which is empty when none are given.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.video

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class NDVideos(val videos: List<NDVideo> = emptyList())
