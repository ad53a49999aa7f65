/*
 * Wraps a Post as a PostInfo's content; other parameters keep defaults.
 */
package io.mirilin.ecogenie.storage.cache.data

import io.mirilin.product.ecogenie.services.post.model.v2.Post

fun Post.toPostInfo(): PostInfo =
    PostInfo(
        content = this
    )
