/*
 * Saves single keywords to the search history and clears the whole history through the shared
 * repository. Each write runs as a coroutine on a main-thread scope this view model owns, and
 * onCleared cancels that scope.
 */
package io.mirilin.ecogenie.ui.main.home.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.data.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class PostSearchAllHistoryViewModel : ViewModel(), CoroutineScope {

    /**
     * The coroutineContext below delegates to this scope, so every launch in this class runs here,
     * and cancelling it in onCleared stops any save or clear still pending.
     */
    private val contextHolder = MainScope()
    override val coroutineContext: CoroutineContext
        get() = contextHolder.coroutineContext

    val repository = SearchHistoryRepository.getInstance()

    val resultLiveData = MutableLiveData<Event<String>>()

    fun saveSearchRecord(keyword: String) {
        launch { repository.saveSearchHistory(keyword) }
    }

    fun deleteAllSearchRecord() {
        // Clears through the repository's dao directly rather than through a repository method.
        launch { repository.dao.clearHistory() }
    }

    override fun onCleared() {
        super.onCleared()
        contextHolder.cancel()
    }
}
