/*
 * Holds the PV linkage mode setting for a hybrid water heater accessory. Each accessory load
 * copies the device's PV generation mode into currentMode and pendingConfig. updateConfig records
 * the user's choice and flags whether it differs from the device. observeSettings then sends
 * pendingConfig through the handler's control service. changes stays false until a load has set
 * currentMode, so a choice made before any load never counts as a change.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import app.storage.ReportTask
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenieHandler
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridEcocuteControls.PVGenerationMode
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterDashboardInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PvLinkageModeViewModel(
    val handler: ReportTask,
    private val repository: HemsDeviceRepository,
) : SettingBaseViewModel<AccessoryInfo>() {
    /**
     * Last PV mode read from the device. It is null until loadResult sees a dashboard with a mode,
     * and it serves only as the baseline for change detection.
     */
    private var currentMode: PVGenerationMode? = null
    var pendingConfig: NDHybridWaterHeaterControlConfig? = null
        /**
         * Readable from outside but written only by updateConfig, so it holds either the latest
         * user choice or the latest loaded mode.
         */
        private set
    private val changedFlow = MutableStateFlow(false)

    /**
     * Each repository emission is passed on unchanged; state is synced only as a side effect.
     * Emissions without data or without a PV mode leave the state alone.
     */
    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
        return repository.getAccessoryLiveData(hostUuid, uuid).map { resource ->
            resource.data?.getLatestDashboardInfo<NDHybridWaterHeaterDashboardInfo>()?.info
                ?.pvGenerationMode
                ?.let {
                    // Runs after currentMode is assigned, so the loaded mode compares equal
                    // and reports no change. Any later emission replaces the pending choice with
                    // the device's mode.
                    currentMode = it
                    updateConfig(NDHybridWaterHeaterControlConfig(it))
                }
            resource
        }
    }

    /**
     * Read-only view of changedFlow. Because a StateFlow skips equal values, collectors see only
     * the switches between changed and unchanged.
     */
    val changes: Flow<Boolean> = changedFlow

    // Flags a change only once the device's current mode is known and differs from the chosen one.
    fun updateConfig(config: NDHybridWaterHeaterControlConfig) {
        // With currentMode MODE_OFF, choosing ECONOMIC sets true and choosing MODE_OFF again sets
        // false. Before any load, every choice gives false.
        changedFlow.value = currentMode != null && currentMode != config.pvGenerationMode
        pendingConfig = config
    }

    /**
     * Each observation starts a new request that emits LOADING, then either SUCCESS or ERROR with
     * the response code and the message from ensureNDError.
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return liveData {
            emit(Event(Resource(Status.LOADING, null)))
            try {
                requireNotNull(pendingConfig)
                val deviceId = uuid
                // This local name shadows the constructor's handler, so from here on handler means
                // the cast payload.
                val handler = handler.payload as NDEcogenieHandler
                val response = handler.controlService.controlDevice(deviceId, pendingConfig!!)
                if (response.isSuccessful) {
                    emit(Event(Resource(Status.SUCCESS, null)))
                } else {
                    emit(
                        Event(
                            Resource(
                                Status.ERROR,
                                null,
                                response.code,
                                Exception(response.ensureNDError().message)
                            )
                        )
                    )
                }
            } catch (exception: IllegalStateException) {
                // Fixed error code for a request that could not be carried out
                emit(Event(Resource(Status.ERROR, null, 900, null)))
            }
        }
    }
}
