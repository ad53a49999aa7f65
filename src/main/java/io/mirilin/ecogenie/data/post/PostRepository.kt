/*
 * Builds a paged flow of home posts read from the post DAO, while PostRemoteMediator fetches pages
 * from PostService into that DAO. Each getPosts call makes a fresh invalidating factory and passes
 * its invalidate to the mediator, so each written page renews the source being read.
 */
package io.mirilin.ecogenie.data.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.mirilin.ecogenie.storage.cache.dao.HomePostDao
import io.mirilin.ecogenie.storage.cache.data.PostInfo
import kotlinx.coroutines.flow.Flow
import io.mirilin.product.ecogenie.services.post.PostService

class PostRepository(
    private val postDao: HomePostDao,
    private val postService: PostService
) {
    fun getPosts(): Flow<PagingData<PostInfo>> {
        val sources = InvalidatingPagingSourceFactory { postDao.pagingPosts() }
        @OptIn(ExperimentalPagingApi::class)
        return Pager(
            // Configure how data is loaded by passing additional properties to
            // PagingConfig, such as prefetchDistance.
            config = PagingConfig(pageSize = 5),
            remoteMediator = PostRemoteMediator(postDao, postService, sources::invalidate),
            pagingSourceFactory = sources
        ).flow
    }

    companion object {
        @Volatile
        @JvmField
        var instance: PostRepository? = null
    }
}
