/*
 * Robolectric test that drives PostRemoteMediator by hand against the posts table of the
 * SdkTestBase server. It then reads back what the mediator stored through the home post DAO of
 * CachedDatabase. A refresh loads the first page and an append loads the rest. A later refresh
 * replaces the cache with whatever the server holds at that moment. Each load gets the same empty
 * PagingState.
 */
package io.mirilin.ecogenie.data.post

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import io.mirilin.ecogenie.storage.cache.CachedDatabase
import io.mirilin.ecogenie.storage.cache.data.PostInfo
import io.mirilin.product.ecogenie.SdkTestBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home feed's offline cache (job 3.1): PostRemoteMediator pages the posts in and keeps them. */
@OptIn(ExperimentalPagingApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeFeedCacheTest : SdkTestBase() {
    /**
     * An empty state with page size 5 and no anchor, passed to every load call.
     */
    private val state = PagingState<Int, PostInfo>(emptyList(), null, PagingConfig(5), 0)

    /**
     * Loads one refresh page of up to 50 rows straight from the DAO's PagingSource, enough for all
     * 12 posts, and maps them to ids.
     */
    private fun cached(db: CachedDatabase): List<String> = runBlocking {
        val page = db.homePostDao().pagingPosts().load(PagingSource.LoadParams.Refresh(null, 50, false))
        (page as PagingSource.LoadResult.Page).data.map { it.content.id }
    }

    @Test
    fun theFeedIsCachedPageByPageAndARefreshReplacesIt() = runBlocking {
        // Twelve posts: the first refresh caches 10 and reports more to come, and the append
        // caches the other 2 and reports the end.
        val posts = server.state.table("posts")
        (1..12).forEach {
            posts["p$it"] = mutableMapOf("id" to "p$it", "name" to "Post $it", "icon" to "", "publishedAt" to 1_700_000_000L + it,
                "format" to 1, "contents" to listOf(mapOf("title" to "T$it", "description" to "D$it")))
        }
        val db = CachedDatabase.getInstance(RuntimeEnvironment.getApplication())
        val mediator = PostRemoteMediator(db.homePostDao(), handler.postService)

        val first = mediator.load(LoadType.REFRESH, state) as RemoteMediator.MediatorResult.Success
        assertFalse(first.endOfPaginationReached)
        assertEquals(10, cached(db).size)
        val next = mediator.load(LoadType.APPEND, state) as RemoteMediator.MediatorResult.Success
        assertTrue(next.endOfPaginationReached)
        assertEquals(12, cached(db).size)

        // A refresh replaces the cached feed with the server's current posts.
        server.state.table("posts").clear()
        posts["p99"] = mutableMapOf("id" to "p99", "name" to "New", "icon" to "", "publishedAt" to 1_800_000_000L, "format" to 1,
            "contents" to listOf(mapOf("title" to "T", "description" to "D")))
        // The result of this refresh is not checked; only the cache contents are.
        mediator.load(LoadType.REFRESH, state)
        // The twelve older ids are gone rather than kept next to p99.
        assertEquals(listOf("p99"), cached(db))
    }
}
