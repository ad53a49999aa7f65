/*
 * Converts each page of stored service entities into service models with toService as pages load.
 * The result is typed only as PagingData<*>.
 */
package io.mirilin.ecogenie.usecase

import androidx.arch.core.util.Function
import androidx.paging.PagingData
import androidx.paging.map
import io.mirilin.ecogenie.storage.cache.data.MyServiceEntity
import io.mirilin.ecogenie.storage.cache.data.toService

class MyServiceListMapper<I : Any, O : Any> : Function<PagingData<MyServiceEntity>, PagingData<*>> {

    override fun apply(input: PagingData<MyServiceEntity>): PagingData<*> = input.map {
        it.toService()
    }
}
