/*
 * Adapts a paging stream of Post into PostInfo by wrapping each item as its content, in the shape
 * of an androidx Function that callers can apply to PagingData.
 */
package io.mirilin.ecogenie.ui.main.home.entry

import androidx.arch.core.util.Function
import androidx.paging.PagingData
import androidx.paging.map
import io.mirilin.ecogenie.storage.cache.data.PostInfo
import io.mirilin.product.ecogenie.services.post.model.v2.Post

class PostPagingMapper<I, O> : Function<PagingData<Post>, PagingData<PostInfo>> {
    override fun apply(input: PagingData<Post>): PagingData<PostInfo> {
        // The mapping is lazy and per item, so page boundaries and load states of the input stream
        // carry over unchanged.
        return input.map { PostInfo(content = it) }
    }
}
