/*
 * Post row that carries its full list of articles alongside the shared post fields handed to
 * PostViewHolderData.
 */
package app.ui.model

import io.mirilin.product.ecogenie.services.post.model.v2.Article
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat

class ArticlesItemData(
    id: String,
    name: String,
    icon: String,
    timestamp: Long,
    format: PostFormat,
    val articles: List<Article>,
) : PostViewHolderData(id, name, icon, timestamp, format)
