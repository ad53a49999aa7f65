/*
 * Holds a list of posts plus an optional start time and an optional last post id.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Feeds(
    val nextStartTime: Long? = null,
    val lastPostId: String? = null,
    val posts: List<Post>,
)
