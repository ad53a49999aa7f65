package app.home.feed.holder

import android.widget.TextView
import app.home.feed.ArticleSubPostView
import app.home.feed.FeeWeekdayCard
import app.home.feed.ImageSubPostView
import app.list.ItemViewHolder
import app.ui.common.loadPlaceholderImage
import app.ui.model.ArticleViewHolderData
import app.ui.model.PeriodViewHolderData
import app.ui.model.PostImageViewHolderData
import io.mirilin.ecogenie.feneecohome.R

/** An image of a multi-image post; a tap opens the gallery. */
class ImageSubPostHolder(private val view: ImageSubPostView) : ItemViewHolder<PostImageViewHolderData>(view) {
    override fun onBind(item: PostImageViewHolderData?) {
        item ?: return
        view.loadPlaceholderImage(item.previewImageUrl)
        view.setOnClickListener(this)
    }
}

/** An article of a multi-article post. */
class ArticleSubPostHolder(private val view: ArticleSubPostView) : ItemViewHolder<ArticleViewHolderData>(view) {
    override fun onBind(item: ArticleViewHolderData?) {
        item ?: return
        view.title.text = item.title
        view.description.text = item.description
        // No image goes through the loader's empty-url path, which cancels a pending request.
        view.image.loadPlaceholderImage(item.images?.firstOrNull()?.previewImageUrl ?: "")
        view.setOnClickListener(this)
    }
}

/** A period (date, fee, time) of a fee report. */
class FeeWeekDayInfoHolder(private val card: FeeWeekdayCard) : ItemViewHolder<PeriodViewHolderData>(card) {
    override fun onBind(item: PeriodViewHolderData?) {
        item ?: return
        card.findViewById<TextView>(R.id.title).text = item.date
        card.findViewById<TextView>(R.id.fee).text = item.fee
        card.findViewById<TextView>(R.id.period).text = item.time
    }
}
