/*
 * Casts its input to PagingData and returns a new PagingData whose items pass through unchanged.
 */
package io.mirilin.ecogenie.ui.main.home.search

import androidx.arch.core.util.Function
import androidx.paging.PagingData
import androidx.paging.map

class PagingDataMapFunction<X : Any, Y : Any> : Function<Any, Any> {
    override fun apply(input: Any?): Any {
        val dataFlow = input as PagingData<Any>
        return dataFlow.map { it }
    }
}
