/*
 * Holds what the account screen needs to load contact info: the shared UseCaseExecutor, a
 * GetAppContactInfoUseCase over the app-setting repository, and a LiveData the fragment observes.
 * The @JvmField annotations expose these as plain fields.
 */
package io.mirilin.ecogenie.ui.main.account.entry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.ui.main.account.entry.usecases.GetAppContactInfoUseCase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.appsetting.model.v1.AppContactInfo
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class AccountEntryViewModel : ViewModel() {

    @JvmField
    val useCaseExecutor = UseCaseExecutor
    @JvmField
    val contactInfoUseCase = GetAppContactInfoUseCase(
        AppSettingRepository
            .getInstance(NDEcogenie.getInstance().handler.appSettingService)
    )

    @JvmField
    val contactInfo = MutableLiveData<Event<Resource<AppContactInfo>>>()
}
