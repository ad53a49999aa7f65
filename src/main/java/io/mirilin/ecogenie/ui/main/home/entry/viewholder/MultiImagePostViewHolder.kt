/*
 * Shows an article post with several images. super.onBind fills the shared header, and this holder
 * then sets the title, the folding description, the URL list, the detail link and an image
 * gallery. Gallery items are built from the article's images, and taps on them go back through a
 * GalleryClickForwarder that wraps this holder. The description's fold is reset by
 * resetArticleContent, which the base class runs when the view detaches.
 */
package io.mirilin.ecogenie.ui.main.home.entry.viewholder

import app.list.ListItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.feed.SubPostAdapter
import app.ui.model.PostViewHolderData
import app.home.gallery.GalleryClickForwarder
import app.ui.common.clearClickListener
import app.ui.common.setLinkClickListener
import app.ui.model.ArticleListItemData
import app.ui.model.PostImageViewHolderData
import app.ui.recycler.applyGalleryPadding
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView
import io.mirilin.product.ecogenie.services.post.model.v2.getUrlStringPairList

class MultiImagePostViewHolder(view: View) : PostViewHolder<ArticleListItemData>(view) {
    private val detailLink: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.detailLink)
    private val articleTitle: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.article_title)
    /**
     * Caps the folded description at three lines.
     */
    private val articleContent: FoldTextView = view.findViewById<FoldTextView>(io.mirilin.ecogenie.feneecohome.R.id.article_content).apply {
        maxLine = 3
    }
    private val articleUrls: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.article_urls)
    /**
     * Edge and inter-item padding come from dimension resources.
     */
    private val gallery: RecyclerView = view.findViewById<RecyclerView>(io.mirilin.ecogenie.feneecohome.R.id.gallery).apply {
        applyGalleryPadding(
            io.mirilin.ecogenie.feneecohome.R.dimen.home_post_gallery_edge_padding,
            io.mirilin.ecogenie.feneecohome.R.dimen.home_post_gallery_item_padding
        )
        // The snap helper makes a fling come to rest with one image centred.
        LinearSnapHelper().attachToRecyclerView(this)
    }

    /**
     * Setting the same description again returns the text to its folded state. The callback logs a
     * view-more event only when FoldTextView passes true.
     */
    override fun resetArticleContent() {
        item?.also { item ->
            articleContent.setText(item.firstArticle.description) {
                if (it) {
                    FirebaseHelper.instance.logViewPostMore(item.id, item.firstArticle.title)
                }
            }
        }
    }

    override fun onBind(item: ArticleListItemData?) {
        super.onBind(item)
        // Drops any listener left from the previous item before the new one is bound.
        articleContent.clearClickListener()
        item?.also {
            val article = it.firstArticle
            articleTitle.text = article.title
            articleContent.setText(article.description) {
                if (it) {
                    FirebaseHelper.instance.logViewPostMore(item.id, article.title)
                }
            }
            // For each tapped link, the view's system-browser link listener is first pointed at
            // that URL, and then the view is handed to onClick.
            initUrls(articleUrls, article.getUrlStringPairList()) { urlPath ->
                articleUrls.setLinkClickListener(LinkBehavior.SystemBrowser, urlPath, this)
                onClick(articleUrls)
            }
            // NestedWebView is not InApp, so the link is hidden whenever detailUrl is null or
            // empty.
            bindLink(
                detailLink,
                LinkBehavior.NestedWebView,
                article.detailUrl
            )
            // A null images list gives a null adapter, which empties the gallery of a recycled
            // holder. An empty list gives an adapter with no items.
            val adapter = article.images?.let { images ->
                SubPostAdapter<ListItem>().apply {
                    setItems(mutableListOf<PostImageViewHolderData>().apply {
                        images.forEach { image ->
                            add(PostImageViewHolderData(image.previewImageUrl, image.originalContentUrl))
                        }
                    })
                }
            }
            // The forwarder takes the holder typed as PostViewHolder<PostViewHolderData>, so this
            // holder is cast to that type.
            adapter?.listener = GalleryClickForwarder(this as PostViewHolder<PostViewHolderData>)
            gallery.adapter = adapter
        }
    }
}
