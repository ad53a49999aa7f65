/*
 * Converts each page of cached service entities into service models with toService as pages load.
 * The output is typed only as PagingData<*>.
 */
package io.mirilin.ecogenie.usecase

import androidx.arch.core.util.Function
import androidx.paging.PagingData
import androidx.paging.map
import io.mirilin.ecogenie.storage.cache.data.ServiceEntity
import io.mirilin.ecogenie.storage.cache.data.toService

class ServiceListMapper<I : Any, O : Any> : Function<PagingData<ServiceEntity>, PagingData<*>> {

    override fun apply(input: PagingData<ServiceEntity>): PagingData<*> = input.map {
        it.toService()
    }
}
