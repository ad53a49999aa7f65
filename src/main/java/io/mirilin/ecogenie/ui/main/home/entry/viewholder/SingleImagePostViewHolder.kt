/*
 * Shows an article post with at most one image. super.onBind fills the shared header, and this
 * holder then sets the title, the three-line folding description, the URL list and the detail
 * link. Only the first image's preview is loaded, and taps on it go to the holder itself.
 * resetArticleContent folds the description again when the base class detaches the view.
 */
package io.mirilin.ecogenie.ui.main.home.entry.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.loadPlaceholderImage
import app.ui.common.setLinkClickListener
import app.ui.model.ArticleListItemData
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView
import io.mirilin.product.ecogenie.services.post.model.v2.getUrlStringPairList

class SingleImagePostViewHolder(view: View) : PostViewHolder<ArticleListItemData>(view) {
    private val image: ImageView = view.findViewById(com.airbnb.lottie.R.id.image)
    private val detailLink: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.detailLink)
    private val articleTitle: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.article_title)
    private val articleContent: FoldTextView = view.findViewById<FoldTextView>(io.mirilin.ecogenie.feneecohome.R.id.article_content).apply {
        maxLine = 3
    }
    private val articleUrls: TextView = view.findViewById(io.mirilin.ecogenie.feneecohome.R.id.article_urls)

    /**
     * Setting the description again restores the folded text. The event is logged only when
     * FoldTextView's callback passes true.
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
        item?.also {
            val article = it.firstArticle
            articleTitle.text = article.title
            articleContent.setText(article.description) {
                if (it) {
                    FirebaseHelper.instance.logViewPostMore(item.id, article.title)
                }
            }
            // The view's system-browser link listener is pointed at the tapped URL before the view
            // is passed to onClick.
            initUrls(articleUrls, it.firstArticle.getUrlStringPairList()) { urlPath ->
                articleUrls.setLinkClickListener(LinkBehavior.SystemBrowser, urlPath, this)
                onClick(articleUrls)
            }
            // Hidden when detailUrl is null or empty.
            bindLink(
                detailLink,
                LinkBehavior.NestedWebView,
                article.detailUrl
            )
            val images = article.images
            // With no images, the view is hidden and its listener removed so that a recycled
            // holder does not react to taps. Otherwise only images[0] is shown.
            if (images.isNullOrEmpty()) {
                image.setOnClickListener(null)
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                image.setOnClickListener(this)
                image.loadPlaceholderImage(images[0].previewImageUrl)
            }
        }
    }
}
