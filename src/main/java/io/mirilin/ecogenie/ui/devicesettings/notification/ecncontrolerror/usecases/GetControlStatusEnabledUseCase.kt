/*
 * Fetches the control-error notification flag for the device fixed at construction and posts a
 * loading state, then the repository's resource, to the given LiveData; params is ignored.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror.usecases

import androidx.lifecycle.MutableLiveData
import usecase.UseCase
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute
import io.mirilin.ecogenie.architecture.util.Resource

class GetControlStatusEnabledUseCase(
    private val deviceId: String,
    private val appSettingRepository: AppSettingRepository,
) : UseCase<String, Resource<ExtraAttribute>>() {

    override suspend fun run(
        params: String?,
        data: MutableLiveData<Resource<ExtraAttribute>>?
    ) {
        // Without a LiveData to post to, the method returns before the repository is called.
        data ?: return
        data.postValue(Resource(Status.LOADING, null))
        val response = appSettingRepository.getEcnControlErrorEnabled(deviceUuid = deviceId)
        data.postValue(response)
    }
}
