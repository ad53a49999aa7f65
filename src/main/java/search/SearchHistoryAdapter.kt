/*
 * Shows paged search-history entries in a RecyclerView, each bound to a GeneralItemCell row. The
 * adapter makes itself the click listener of every holder it creates and forwards clicks to
 * clickListener, so clicks are dropped while that is null. Diffing treats entries with equal
 * keywords as the same item and never as changed, so an entry whose keyword stays the same is not
 * rebound by a diff.
 */
package search

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo
import ui.widget.GeneralItemCell

class SearchHistoryAdapter : PagingDataAdapter<SearchHistoryInfo, RecyclerView.ViewHolder>(diffCallback), ViewItemListener<SearchHistoryInfo> {

    var clickListener: ViewItemListener<SearchHistoryInfo>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchHistoryViewHolder).let {
            // getItem returns null for a placeholder that is not loaded yet, and the row is then
            // left as it was.
            getItem(position)?.let { item -> it.bind(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = SearchHistoryViewHolder(GeneralItemCell(parent.context, null))
        holder.clickListener = this
        return holder
    }

    override fun onItemClick(view: View?, position: Int, item: SearchHistoryInfo?) {
        clickListener?.onItemClick(view, position, item)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<SearchHistoryInfo>() {
            override fun areItemsTheSame(oldItem: SearchHistoryInfo, newItem: SearchHistoryInfo): Boolean {
                return oldItem.keyword == newItem.keyword
            }

            override fun areContentsTheSame(oldItem: SearchHistoryInfo, newItem: SearchHistoryInfo): Boolean {
                return true
            }
        }
    }
}
