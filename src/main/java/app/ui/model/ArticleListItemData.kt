/*
 * Post row holding a list of articles; both its layout type and its headline article come from the
 * first entry.
 */
package app.ui.model

import io.mirilin.product.ecogenie.services.post.model.v2.Article
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import io.mirilin.product.ecogenie.services.post.model.v2.PostType

class ArticleListItemData(
    id: String,
    name: String,
    icon: String,
    timestamp: Long,
    format: PostFormat,
    var contents: List<Article>,
) : PostViewHolderData(id, name, icon, timestamp, format) {
    val postType: PostType
        get() {
            // contents must not be empty, since index 0 throws on an empty list. Null images, or
            // one or fewer images, count as single-image.
            val images = contents[0].images
            return if (null == images || images.size <= 1) {
                PostType.SingleImage
            } else {
                PostType.MultiImage
            }
        }

    val firstArticle: Article
        get() = contents[0]
}
