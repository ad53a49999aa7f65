/*
 * Feeds paged home posts into a list by turning each item's class into a PostType raw value, which
 * onCreateViewHolder turns back into a layout and a matching holder. Each created holder gets this
 * adapter as its click listener, so clicks pass through onItemClick to itemClickListener. Attach
 * and detach events are forwarded to the holders, and items that can detect scrolling observe the
 * shared scrollState as they are bound.
 */
package app.home.feed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.home.gallery.GalleryPostViewHolder
import app.listeners2.ViewItemListener
import app.ui.model.ArticleListItemData
import app.ui.model.ArticlesItemData
import app.ui.model.FeeReportItemData
import app.ui.model.PostReportViewHolderData
import app.ui.model.PostViewHolderData
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable.ScrollState
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.FeeReportPostViewHolder
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.MultiImagePostViewHolder
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.PostViewHolder
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.SingleImagePostViewHolder
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.UsageReportPostViewHolder
import io.mirilin.product.ecogenie.services.post.model.v2.PostType

class HomePostAdapter : PagingDataAdapter<PostViewHolderData, RecyclerView.ViewHolder>(diffCallback),
    ViewItemListener<PostViewHolderData> {

    /**
     * Shared by every bound item that implements IOnRecyclerViewScrollDetectable;
     * ScrollStateListener posts into it when the list's scroll state changes.
     */
    val scrollState = MutableLiveData<ScrollState>()

    /**
     * While null, clicks from holders are dropped.
     */
    var itemClickListener: ViewItemListener<PostViewHolderData>? = null

    override fun onItemClick(view: View?, position: Int, data: PostViewHolderData?) {
        itemClickListener?.onItemClick(view, position, data)
    }

    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)

        // This class carries its own post type, so its raw value is returned as is and can select
        // any branch in onCreateViewHolder.
        if (data is ArticleListItemData) {
            return data.postType.raw
        }

        // Other classes map to fixed types, e.g. a FeeReportItemData yields
        // PostType.FeeReport.raw, which later inflates post_feed_usage_fee_report into a
        // FeeReportPostViewHolder; an unknown class, or a null placeholder item from paging, logs
        // a warning and falls back to SingleImage.
        return when (data) {
            is ArticlesItemData -> PostType.MultiArticle
            is FeeReportItemData -> PostType.FeeReport
            is PostReportViewHolderData -> PostType.UsageReport

            else -> {
                Log.w("HomePostAdapter", "Home post adapter not support this class: $data")
                PostType.SingleImage
            }
        }.raw
    }

    /**
     * The cast matches the one applied to every holder in onCreateViewHolder; a scroll-aware item
     * is hooked to scrollState before binding, and a null item leaves the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PostViewHolder<PostViewHolderData>).run {
            val item = getItem(position)
            if (item is IOnRecyclerViewScrollDetectable) {
                item.observeScrollState(scrollState)
            }
            item?.let { bind(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The when has no else branch, so each PostType needs its own case here; a new type needs
        // a layout and holder added below.
        return when (PostType.fromRaw(viewType)) {
            PostType.SingleImage -> {
                val itemView = inflater.inflate(R.layout.post_feed_single_image, parent, false)
                SingleImagePostViewHolder(itemView)
            }
            PostType.MultiArticle -> {
                val itemView = inflater.inflate(R.layout.post_feed_multi_article, parent, false)
                GalleryPostViewHolder(itemView)
            }
            PostType.MultiImage -> {
                val itemView = inflater.inflate(R.layout.post_feed_multi_image, parent, false)
                MultiImagePostViewHolder(itemView)
            }
            PostType.FeeReport -> {
                val itemView = inflater.inflate(R.layout.post_feed_usage_fee_report, parent, false)
                FeeReportPostViewHolder(itemView)
            }
            PostType.UsageReport -> {
                val itemView = inflater.inflate(R.layout.post_feed_usage_report, parent, false)
                UsageReportPostViewHolder(itemView)
            }
        }.also { (it as PostViewHolder<PostViewHolderData>).clickListener = this }
    }

    /**
     * Lets each holder react to its view entering the window, as onViewDetachedFromWindow does for
     * leaving it; both casts assume the holder came from onCreateViewHolder.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        (holder as PostViewHolder<*>).run {
            onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as PostViewHolder<*>).run {
            onDetached()
        }
    }

    companion object {

        /**
         * Items count as the same post when name, format, icon and timestamp all match;
         * areContentsTheSame always returns true, so a matching item is never reported as changed.
         */
        val diffCallback = object : DiffUtil.ItemCallback<PostViewHolderData>() {
            override fun areItemsTheSame(
                oldItem: PostViewHolderData,
                newItem: PostViewHolderData
            ): Boolean {
                return oldItem.name == newItem.name
                        && oldItem.format == newItem.format
                        && oldItem.icon == newItem.icon
                        && oldItem.timestamp == newItem.timestamp
            }

            override fun areContentsTheSame(
                oldItem: PostViewHolderData,
                newItem: PostViewHolderData
            ): Boolean {
                return true
            }
        }
    }
}
