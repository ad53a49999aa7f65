/*
 * Models a post made of articles and classifies it by the image count of its first article.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeneralPost(
    id: String,
    name: String,
    icon: String,
    publishedAt: Long,
    format: PostFormat,
    var contents: List<Article> = emptyList(),
) : Post(id, name, icon, publishedAt, format) {

    val postType: PostType
        get() = if ((contents.firstOrNull()?.images?.size ?: 0) > 1) {
            PostType.MultiImage
        } else {
            PostType.SingleImage
        }

    /**
     * Throws IndexOutOfBoundsException when contents is empty.
     */
    val article: Article
        get() = contents[0]
}
