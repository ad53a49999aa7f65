/*
 * Binds a search-history entry by showing its keyword as the row title and sending row clicks to
 * the holder itself; a null item leaves the title unchanged.
 */
package search

import app.list.ItemViewHolder
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo
import ui.widget.GeneralItemCell

class SearchHistoryViewHolder(val row: GeneralItemCell) : ItemViewHolder<SearchHistoryInfo>(row) {

    override fun onBind(item: SearchHistoryInfo?) {
        row.setOnClickListener(this)
        item?.run {
            row.title.text = keyword
        }
    }
}
