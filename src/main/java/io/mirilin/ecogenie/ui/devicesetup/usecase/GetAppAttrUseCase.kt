/*
 * Refreshes app attributes through the repository and pushes every value the resulting flow emits
 * into the caller's LiveData, wrapped as Event<Resource>.
 */
package io.mirilin.ecogenie.ui.devicesetup.usecase

import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.data.appsetting.AppAttrRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppAttributes
import livedata.LiveDataCollector
import usecase.UseCase

class GetAppAttrUseCase(private val dataSource: AppAttrRepository) : UseCase<Unit, Event<Resource<AppAttributes>>>() {
    override suspend fun run(params: Unit?, data: MutableLiveData<Event<Resource<AppAttributes>>>?) {
        // With no LiveData given there is nowhere to deliver results, so the refresh is skipped.
        val liveData = data ?: return
        dataSource.refreshAppAttributes()
            .collect(LiveDataCollector(liveData))
    }
}
