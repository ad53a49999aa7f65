/*
 * Saves search keywords through the history repository singleton on the view model's own coroutine
 * scope, and exposes Event-wrapped LiveData for keyword, clear and resume signals. When it is
 * registered as a lifecycle observer, each ON_RESUME posts a resume event. Clearing the view model
 * cancels its scope.
 */
package io.mirilin.ecogenie.ui.main.home.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.util.Event
import coroutines.Coroutines
import io.mirilin.ecogenie.data.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PostSearchViewModel : ViewModel(), LifecycleObserver, CoroutineScope by Coroutines.createScope() {
    val repository: SearchHistoryRepository = SearchHistoryRepository.getInstance()
    val keywordEvents = MutableLiveData<Event<String>>()
    val clearEvents = MutableLiveData<Event<Unit>>()

    val resumeEvents = MutableLiveData<Event<Unit>>()

    fun saveSearchRecord(keyword: String) {
        // The save is fire-and-forget on the delegated scope, so a save that is still running when
        // onCleared cancels the scope is stopped.
        launch { repository.saveSearchHistory(keyword) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Fires only while this object is added as an observer to some lifecycle. postValue lets
        // the event be sent from any thread.
        resumeEvents.postValue(Event(Unit))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope from Coroutines.createScope(), which is separate from viewModelScope.
        cancel()
    }
}
