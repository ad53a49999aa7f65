/*
 * Supplies the home fragment with its paged post feed and exposes the notification repository for
 * direct use. getPosts unwraps each paged item to its content and caches the stream in
 * viewModelScope, so observers share loaded pages until the view model is cleared.
 */
package io.mirilin.ecogenie.ui.main.home.entry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import io.mirilin.ecogenie.data.post.PostRepository
import io.mirilin.ecogenie.data.repository.NotificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class HomeEntryViewModel (
    val notificationRepo: NotificationRepository,
    val postRepo: PostRepository
) : ViewModel(), CoroutineScope by MainScope() {

    fun getPosts() =
        postRepo.getPosts().asLiveData()
            .map { pagingData -> pagingData.map { it.content } }
            .cachedIn(viewModelScope)
}
