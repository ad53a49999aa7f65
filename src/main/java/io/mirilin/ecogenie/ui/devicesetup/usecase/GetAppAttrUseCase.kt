package io.mirilin.ecogenie.ui.devicesetup.usecase

import androidx.lifecycle.MutableLiveData
import domain.UseCase
import io.mirilin.ecogenie.data.appsetting.AppAttrRepository
import livedata.LiveDataCollector

class GetAppAttrUseCase(private val dataSource: AppAttrRepository) : UseCase<Unit>() {
    override suspend fun run(params: Unit, data: MutableLiveData<*>?) {
        // Without a LiveData to collect into, returns before any refresh is requested.
        val liveData = data ?: return
        dataSource.refreshAppAttributes()
            .collect(LiveDataCollector(liveData))
    }
}
