/*
 * Writes the control-error notification flag for the device fixed at construction and posts the
 * repository's result, wrapped in an Event; params is ignored.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror.usecases

import androidx.lifecycle.MutableLiveData
import usecase.UseCase
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute
import io.mirilin.ecogenie.architecture.util.Event

class SetControlStatusEnabledUseCase(
    private val deviceId: String,
    private val appSettingRepository: AppSettingRepository,
) : UseCase<ExtraAttribute, Event<Resource<Unit>>>() {

    /**
     * Defaults to true and is read only when run executes, so callers set it beforehand.
     */
    var enabled = true

    override suspend fun run(
        params: ExtraAttribute?,
        data: MutableLiveData<Event<Resource<Unit>>>?
    ) {
        data ?: return
        // No loading state is posted here, unlike the get use case.
        val response = appSettingRepository.setEcnControlErrorEnabled(
            deviceId,
            enabled = enabled
        )
        data.postValue(Event(response))
    }
}
