/*
 * Reads and writes one app-setting attribute for a device. loadResult runs the get use case into
 * controlStatusLiveData, while observeSettings pushes the current controlEnabled into the set use
 * case and runs it into setStatusLiveData. Both use cases are built on first use, so uuid must
 * already be set by then.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.usecase.UseCaseExecutor
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror.usecases.GetControlStatusEnabledUseCase
import io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror.usecases.SetControlStatusEnabledUseCase
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute

class EcnControlErrorSettingViewModel : SettingBaseViewModel<ExtraAttribute>() {
    /**
     * Holds the switch state between a load and a save, and stays true until the fragment writes
     * it.
     */
    var controlEnabled: Boolean = true

    private val useCaseExecutor = UseCaseExecutor

    /**
     * Captures uuid once, so a later uuid change doesn't reach this instance.
     */
    private val setControlStatusEnabledUseCase
            by lazy {
                SetControlStatusEnabledUseCase(
                    uuid,
                    AppSettingRepository.getInstance(
                        NDEcogenie.getInstance().handler.appSettingService
                    )
                )
            }

    private val getControlStatusEnabledUseCase
            by lazy {
                GetControlStatusEnabledUseCase(
                    uuid,
                    AppSettingRepository.getInstance(
                        NDEcogenie.getInstance().handler.appSettingService
                    )
                )
            }

    private val controlStatusLiveData = MutableLiveData<Resource<ExtraAttribute>>()
    private val setStatusLiveData = MutableLiveData<Event<Resource<Unit>>>()


    override fun loadResult(uuid: String): LiveData<Resource<ExtraAttribute>> {
        useCaseExecutor.execute(
            viewModelScope.coroutineContext,
            getControlStatusEnabledUseCase,
            null,
            controlStatusLiveData
        )
        // The same LiveData is returned on every call, so observers from earlier calls also see
        // new results.
        return controlStatusLiveData
    }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // Copied just before execution so the save uses the latest toggle, not the value the use
        // case held before.
        setControlStatusEnabledUseCase.enabled = controlEnabled
        useCaseExecutor.execute(
            viewModelScope.coroutineContext,
            setControlStatusEnabledUseCase,
            null,
            setStatusLiveData
        )
        return setStatusLiveData
    }
}
