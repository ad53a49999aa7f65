/*
 * Posts a loading state to the given live data, then reads the repository's cached contact info
 * and posts whatever refreshing that cache returns. postValue lets this run off the main thread.
 */
package io.mirilin.ecogenie.ui.main.account.entry.usecases

import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import usecase.UseCase

class GetAppContactInfoUseCase(private val repository: AppSettingRepository) : UseCase<Unit, Event<Resource<AppContactInfo>>>() {

    override suspend fun run(params: Unit?, contactInfoLiveData: MutableLiveData<Event<Resource<AppContactInfo>>>?) {
        // Without a target there is nobody to notify, so neither the cache nor the refresh is
        // touched.
        if (contactInfoLiveData == null) return

        contactInfoLiveData.postValue(Event(Resource(Status.LOADING, null)))

        //read contact info
        val cache = repository.contactInfo
        //then refresh contact info, and deliver to ui
        contactInfoLiveData.postValue(Event(repository.refreshContactInfo(cache)))
    }
}
