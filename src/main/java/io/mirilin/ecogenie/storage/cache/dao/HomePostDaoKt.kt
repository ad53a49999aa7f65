/*
 * Converts each Post to PostInfo and upserts the posts one at a time.
 */
@file:JvmName("HomePostDaoKt")

package io.mirilin.ecogenie.storage.cache.dao

import io.mirilin.ecogenie.storage.cache.data.toPostInfo
import io.mirilin.product.ecogenie.services.post.model.v2.Post

suspend fun HomePostDao.upsertPostList(posts: List<Post>) {
    posts.forEach {
        upsert(it.toPostInfo())
    }
}
