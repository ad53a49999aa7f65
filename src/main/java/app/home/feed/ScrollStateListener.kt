/*
 * Translates the list's scroll state into ScrollState and posts it to the adapter's scrollState,
 * which bound scroll-aware items observe.
 */
package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable.ScrollState

class ScrollStateListener(
    val adapter: HomePostAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // postValue hands the value to the main thread, so several quick changes may arrive as
        // only the latest; unknown states fall back to IDLE.
        adapter.scrollState.postValue(
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> ScrollState.IDLE
                RecyclerView.SCROLL_STATE_DRAGGING -> ScrollState.DRAGGING
                RecyclerView.SCROLL_STATE_SETTLING -> ScrollState.SETTING
                else -> ScrollState.IDLE
            }
        )
    }
}
