/*
 * Row data for one article: a title and description, with optional links, images and a detail URL.
 */
package app.ui.model

import app.list.ListItem

import io.mirilin.product.ecogenie.services.post.model.v2.PostImage
import io.mirilin.product.ecogenie.services.post.model.v2.PostUrl

data class ArticleViewHolderData(
    val title: String,
    val description: String,
    val urls: List<PostUrl>?,
    val images: List<PostImage>?,
    val detailUrl: String?,
) : ListItem
