/*
 * Wraps a Post as a new SearchPost, leaving _id 0 so Room generates it.
 */
@file:JvmName("SearchPostKt")

package io.mirilin.ecogenie.storage.cache.data

import io.mirilin.product.ecogenie.services.post.model.v2.Post

fun Post.toSearchPost(): SearchPost =
    SearchPost(
        content = this
    )
