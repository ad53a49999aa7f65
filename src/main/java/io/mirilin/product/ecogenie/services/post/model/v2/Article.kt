/*
 * Holds a required title and description plus optional urls, images and detailUrl that default to
 * null.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    val title: String,
    val description: String,
    val urls: List<PostUrl>? = null,
    val images: List<PostImage>? = null,
    val detailUrl: String? = null,
)
