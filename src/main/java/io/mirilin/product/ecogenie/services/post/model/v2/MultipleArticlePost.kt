/*
 * A post whose article list is read from and written to the JSON key "contents"; the other fields
 * are passed to Post.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MultipleArticlePost(
    id: String,
    name: String,
    icon: String,
    publishedAt: Long,
    format: PostFormat,
    @Json(name = "contents")
    val articles: List<Article>
) : Post(id, name, icon, publishedAt, format) {
}
