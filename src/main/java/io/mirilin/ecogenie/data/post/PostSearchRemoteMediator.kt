package io.mirilin.ecogenie.data.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.cache.dao.SearchPostDao
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.data.SearchPost
import io.mirilin.ecogenie.storage.cache.data.toSearchPost
import io.mirilin.product.ecogenie.services.post.PostService

@OptIn(ExperimentalPagingApi::class)
class PostSearchRemoteMediator(
    private val query: String,
    private val searchPostDao: SearchPostDao,
    private val postDataSource: PostService,
    private val written: () -> Unit = {}
) : RemoteMediator<Int, SearchPost>() {
    /**
     * Every load type sends the same query, and success always ends pagination, so results come
     * from one request.
     */
    override suspend fun load(
        type: LoadType,
        state: PagingState<Int, SearchPost>
    ): MediatorResult {
        val response = postDataSource.searchPosts(query)
        if (!response.isSuccessful) {
            // A failed search clears the cached results, so no earlier results stay shown.
            searchPostDao.clearAll()
            val exception = response.ensureNDError().exception

            return MediatorResult.Error(exception)
        }

        // Old rows are cleared before the new ones are inserted; then the list's paging source is renewed, as Room
        // 2.8.4's source can miss a write that lands while it starts.
        searchPostDao.clearAll()
        searchPostDao.insert(response.body!!.posts.map { it.toSearchPost() })
        written()

        return MediatorResult.Success(true)
    }
}
