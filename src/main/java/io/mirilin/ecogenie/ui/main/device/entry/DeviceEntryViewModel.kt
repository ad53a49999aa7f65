/*
 * A view model for the device entry screen that also serves as a coroutine scope. That scope comes
 * from a main-thread MainScope and is cancelled in onCleared. fetchDevicesUseCase and reportTask
 * are lateinit, so they must be assigned before any method runs. Otherwise Kotlin throws
 * UninitializedPropertyAccessException. Gateway lookups and syncs are returned as LiveData
 * builders, which run only while observed.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.location.HemsRepositoryHolder
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.main.device.entry.usecase.FetchDevicesUseCase
import io.mirilin.product.ecogenie.NDEcogenieHandler
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.manager.ManagerHolder
import io.mirilin.ecogenie.architecture.util.Resource
import app.storage.ReportTask
import kotlin.coroutines.CoroutineContext

class DeviceEntryViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {
    lateinit var fetchDevicesUseCase: FetchDevicesUseCase

    lateinit var reportTask: ReportTask

    private val scope: CoroutineScope = MainScope()
    public override val coroutineContext: CoroutineContext
        public get() = scope.coroutineContext

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops coroutines launched in this view model once it is cleared.
        scope.cancel()
    }

    public val messageLiveData: MutableLiveData<String> = MutableLiveData<String>()

    public val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * A read-only view of the same refreshing stream, for observers that should not post to it.
     */
    public val refreshingStatus: LiveData<Boolean> = refreshingLiveData

    public var managerHolder: ManagerHolder? = null

    public var hemsRepositoryHolder: HemsRepositoryHolder? = null

    public suspend fun <CONFIG : EcnControlConfig> controlDevice(uuid: String, body: CONFIG): NDEcogenieResponse<Unit> {
        // payload is cast directly, so a payload of any other type throws ClassCastException.
        return (reportTask.payload as NDEcogenieHandler).controlService.controlDevice(uuid, body)
    }

    public fun getGateway(uuid: String) = liveData {
        // Emits the repository's stored gateway info once, whenever the LiveData becomes active.
        emit(fetchDevicesUseCase.repository.getGatewayInfo(uuid))
    }

    public fun syncGatewayInfo(uuid: String): LiveData<Resource<GatewayInfo>> {
        val liveData =
            liveData<Resource<GatewayInfo>> {
                // Observers first receive a loading resource with no data, then the outcome.
                emit(Resource(Status.LOADING, null))

                val gateway = fetchDevicesUseCase.syncGatewayInfo(uuid)
                // A null sync result becomes an error resource with code 0 and no data.
                emit(if (gateway != null) Resource.success(gateway) else Resource.error(0, null))
            }
        return liveData
    }
}
