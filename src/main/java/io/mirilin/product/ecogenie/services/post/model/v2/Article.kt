package io.mirilin.product.ecogenie.services.post.model.v2

import json.Json

/**
 * Only title and description are required; the other three default to null.
 */
@Json(generateAdapter = true)
data class Article(
    val title: String,
    val description: String,
    val urls: List<PostUrl>? = null,
    val images: List<PostImage>? = null,
    val detailUrl: String? = null,
)
