/*
 * Turns a keyword into LiveData of paged search results, unwrapping each hit to its content.
 */
package io.mirilin.ecogenie.ui.main.home.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import coroutines.Coroutines
import io.mirilin.ecogenie.data.post.PostSearchRepository
import kotlinx.coroutines.CoroutineScope

class PostSearchResultViewModel(
    private val repository: PostSearchRepository
) : ViewModel(), CoroutineScope by Coroutines.createScope() {

    /**
     * Each call builds a new chain from the repository, and cachedIn keeps the loaded pages in
     * viewModelScope so they can be replayed to new observers.
     */
    fun search(keyword: String) = repository.searchPost(keyword)
        .asLiveData()
        .map { pagingData -> pagingData.map { searchPost -> searchPost.content } }
        .cachedIn(viewModelScope)
}
