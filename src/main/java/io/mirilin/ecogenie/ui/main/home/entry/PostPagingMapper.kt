package io.mirilin.ecogenie.ui.main.home.entry

import androidx.arch.core.util.Function
import androidx.paging.PagingData
import androidx.paging.map

/**
 * Wraps each PostNode in PostInfo as pages load, keeping the paging state.
 */
class PostPagingMapper<I, O> : Function<PagingData<PostNode>, PagingData<PostInfo>> {
    override fun apply(input: PagingData<PostNode>): PagingData<PostInfo> {
        return input.map { PostInfo(it) }
    }
}
