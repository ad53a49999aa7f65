/*
 * Shows a post's articles as a horizontally snapping nested gallery. The list view is looked up,
 * padded and given a snap helper once at construction, and each bind builds a fresh adapter from
 * the bound articles whose clicks are passed up as clicks on this post.
 */
package app.home.gallery

import app.list.ListItem
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.feed.SubPostAdapter
import app.ui.model.ArticleViewHolderData
import app.ui.model.ArticlesItemData
import app.ui.model.PostViewHolderData
import app.ui.recycler.applyGalleryPadding
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.PostViewHolder

class GalleryPostViewHolder(itemView: View) : PostViewHolder<ArticlesItemData>(itemView) {

    private val gallery: RecyclerView

    init {
        gallery = itemView.findViewById<RecyclerView>(R.id.gallery)
        gallery.applyGalleryPadding(
            R.dimen.home_post_gallery_edge_padding,
            R.dimen.home_post_gallery_item_padding,
        )
        // Makes scrolling settle with one item centred in the gallery.
        LinearSnapHelper().attachToRecyclerView(gallery)
    }

    override fun onBind(data: ArticlesItemData?) {
        super.onBind(data)
        // Binding null sets the adapter to null, leaving the gallery empty; otherwise a new
        // adapter replaces the previous one on every bind.
        gallery.adapter = data?.let { item: ArticlesItemData ->
            SubPostAdapter<ListItem>().apply {
                setItems(item.articles.map { article ->
                    ArticleViewHolderData(
                        article.title,
                        article.description,
                        article.urls,
                        article.images,
                        article.detailUrl,
                    )
                })
                listener = GalleryClickForwarder(this@GalleryPostViewHolder as PostViewHolder<PostViewHolderData>)
            }
        }
    }
}
