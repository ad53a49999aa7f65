/*
 * Handles taps on a search history row of PostSearchFragment: the keyword is saved again as a
 * search record, then posted as a one-shot keyword event.
 */
package io.mirilin.ecogenie.ui.main.home.search

import android.view.View
import app.listeners2.ViewItemListener
import io.mirilin.ecogenie.storage.db.data.SearchHistoryInfo
import io.mirilin.ecogenie.architecture.util.Event

/**
 * 列表点击回调。
 */
class PostSearchHistoryClickListener(
        private val fragment: PostSearchFragment) : ViewItemListener<SearchHistoryInfo> {

    override fun onItemClick(view: View?, position: Int, item: SearchHistoryInfo?) {
        val itemHistory = item
        fragment.viewModel.run {
            // A null item is ignored, so nothing is saved or posted.
            if (itemHistory != null) {
                saveSearchRecord(itemHistory.keyword)
                keywordEvents.postValue(Event(itemHistory.keyword))
            }
        }
    }
}
