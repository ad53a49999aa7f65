/*
 * Lays out sub-posts by mapping each item's class to a SubPostType number, then rebuilding the
 * matching view and holder from that number. Views are created in code rather than inflated, so
 * the inflater goes unused.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.adapter.BaseRecyclerAdapter
import app.home.feed.holder.ArticleSubPostHolder
import app.home.feed.holder.FeeWeekDayInfoHolder
import app.home.feed.holder.ImageSubPostHolder
import app.list.ItemViewHolder
import app.list.ListItem
import app.ui.model.ArticleViewHolderData
import app.ui.model.PeriodViewHolderData
import io.mirilin.ecogenie.ui.main.home.entry.component.SubPostType

class SubPostAdapter<DATA : ListItem> : BaseRecyclerAdapter<DATA>() {
    override fun getItemViewType(position: Int): Int {
        val data = getItems()[position]
        // Articles and period data get their own types; any other class falls back to Image.
        return when (data) {
            is ArticleViewHolderData -> SubPostType.Article.type
            is PeriodViewHolderData -> SubPostType.FeeWeekDayInfo.type
            else -> SubPostType.Image.type
        }
    }

    override fun createItemView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DATA> {
        // first finds a match for each number getItemViewType returns; the final cast to
        // ItemViewHolder<DATA> is unchecked, so the item type is not verified here.
        return SubPostType.values().first { it.type == viewType }.run {
            when (this) {
                SubPostType.Image -> ImageSubPostHolder(ImageSubPostView(parent.context))
                SubPostType.Article -> ArticleSubPostHolder(ArticleSubPostView(parent.context))
                SubPostType.FeeWeekDayInfo -> FeeWeekDayInfoHolder(
                    FeeWeekdayCard(parent.context)
                )
            }
        } as ItemViewHolder<DATA>
    }
}
