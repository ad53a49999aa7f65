/*
 * Suspending calls that return Feeds wrapped in NDEcogenieResponse, one taking optional
 * nextStartTime and lastPostId, the other a keyword.
 */
package io.mirilin.product.ecogenie.services.post

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.post.model.v2.Feeds

interface PostService {
    suspend fun getLatestPosts(nextStartTime: Long?=null, lastPostId: String?=null): NDEcogenieResponse<Feeds>
    suspend fun searchPosts(keyword: String): NDEcogenieResponse<Feeds>
}
