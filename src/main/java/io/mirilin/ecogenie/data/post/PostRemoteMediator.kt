package io.mirilin.ecogenie.data.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.dao.HomePostDao
import io.mirilin.ecogenie.storage.cache.dao.upsertPostList
import io.mirilin.ecogenie.storage.cache.data.PostInfo
import io.mirilin.product.ecogenie.services.post.PostService

@ExperimentalPagingApi
class PostRemoteMediator(
    private val postDao: HomePostDao,
    private val postService: PostService,
    private val written: () -> Unit = {}
) :
    RemoteMediator<Int, PostInfo>() {

    private data class PageParams(
        val nextStartTime: Long,
        val lastPostId: String,
    )

    /**
     * This is the cursor for the next APPEND. It is kept in memory only, and it is null once the
     * server gives no further cursor.
     */
    private var pageParams: PageParams? = null

    override suspend fun load(
        loadType: LoadType, state: PagingState<Int, PostInfo>
    ): MediatorResult {
        // loadType를 통해 무한 스크롤을 처리
        val response = when (loadType) {
            LoadType.REFRESH -> postService.getLatestPosts(
                nextStartTime = null,
                lastPostId = null
            )
            // Posts are only added at the end, so a prepend always reports the end of pagination.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> postService.getLatestPosts(
                nextStartTime = pageParams!!.nextStartTime,
                lastPostId = pageParams!!.lastPostId
            )
        }
        if (!response.isSuccessful) {
            val exception = response.ensureNDError().exception

            return MediatorResult.Error(exception)
        }
        val next = response.body?.nextStartTime
        val lastId = response.body?.lastPostId
        // Paging continues only when both fields are present. If either is missing, the next load
        // reports the end.
        pageParams = if (next != null && lastId != null) {
            PageParams(next, lastId)
        } else {
            null
        }

        // The clear runs only after a successful response, so a failed refresh keeps the cached
        // posts. The page is written in one transaction, and then the list's paging source is
        // renewed: Room 2.8.4's source can miss a write that lands while it starts, and keep a part.
        CachedDatabase.instance!!.withTransaction {
            if (loadType == LoadType.REFRESH) {
                postDao.clearHomePosts()
            }
            response.body?.let {
                postDao.upsertPostList(it.posts)
            }
        }
        written()

        return if (pageParams == null) {
            MediatorResult.Success(endOfPaginationReached = true)
        } else {
            MediatorResult.Success(endOfPaginationReached = false)
        }
    }
}
