package io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe

import androidx.lifecycle.LiveData

/**
 * Implemented by components that react to the scroll state of a RecyclerView.
 */
interface IOnRecyclerViewScrollDetectable {
    enum class ScrollState {
        IDLE,
        DRAGGING,
        SETTING
    }

    /**
     * scrollState may be null, so implementors need to handle having no source.
     */
    fun observeScrollState(scrollState: LiveData<ScrollState>?)
}
