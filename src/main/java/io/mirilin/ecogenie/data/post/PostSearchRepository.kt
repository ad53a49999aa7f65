/*
 * Builds a paged stream of cached search posts for a query. A Pager reads 30-item pages from the
 * search DAO. A remote mediator, given the query, the DAO and the post service, can invalidate the
 * live paging source through the shared factory. A single process-wide instance is created lazily
 * under a lock.
 */
package io.mirilin.ecogenie.data.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.cache.dao.SearchPostDao
import io.mirilin.product.ecogenie.services.post.PostService
import io.mirilin.ecogenie.storage.cache.data.SearchPost
import kotlinx.coroutines.flow.Flow

class PostSearchRepository(
    private val searchPostDao: SearchPostDao,
    private val postDataSource: PostService
) {
    fun searchPost(query: String): Flow<PagingData<SearchPost>> {

        // This one factory serves both as the pager's source factory and, through invalidate, as
        // the mediator's refresh hook, so invalidating drops the current source and a new one is
        // built from the DAO.
        val sources = InvalidatingPagingSourceFactory { searchPostDao.getAllPaged() }
        @OptIn(ExperimentalPagingApi::class)
        return Pager(
            config = PagingConfig(pageSize = 30),
            remoteMediator = PostSearchRemoteMediator(
                query,
                searchPostDao,
                postDataSource,
                sources::invalidate
            ),
            pagingSourceFactory = sources
        ).flow
    }

    companion object {
        @Volatile
        @JvmField
        var instance: PostSearchRepository? = null

        @JvmStatic
        fun getInstance(
            searchedPostDao: SearchPostDao,
            postDataSource: PostService
        ) =
            instance ?: synchronized(this) {
                instance ?: PostSearchRepository(
                    searchedPostDao,
                    postDataSource
                ).also { instance = it }
            }
    }

}
