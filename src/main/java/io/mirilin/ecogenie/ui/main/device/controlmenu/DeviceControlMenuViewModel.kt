/*
 * Base view model for a device control menu. updateDeviceData stores the device and passes its
 * latest dashboard info, narrowed to INFO or null, to the subclass. execControl sends a control
 * config to the device on the IO dispatcher and reports the response to responseListener on the
 * main thread.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu

import android.annotation.SuppressLint
import android.app.Application
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.lifecycle.AndroidViewModel
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.control.DeviceControlService
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

@SuppressLint("StaticFieldLeak")
abstract class DeviceControlMenuViewModel<INFO : NDDeviceDashboardInfo<*>, T : EcnControlConfig>(application: Application) : AndroidViewModel(application), CoroutineScope {
    val scope: CoroutineScope = MainScope()
    val controlService: DeviceControlService = NDEcogenie.getInstance().handler.controlService
    final override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set by the UI to receive control results; cleared in onCleared.
     */
    var responseListener: ((NDEcogenieResponse<*>) -> Unit)? = null

    @get:DrawableRes
    abstract val controlIconRes: Int

    lateinit var deviceData: DeviceInfo

    /**
     * Needs deviceData set first, or reading deviceUuid throws.
     */
    fun execControl(config: T) {
        launch(Dispatchers.IO) {
            val response = controlService.controlDevice(deviceData.deviceUuid, config)
            withContext(Dispatchers.Main) {
                responseListener?.invoke(response)
            }
        }
    }

    fun updateDeviceData(deviceData: DeviceInfo) {
        this.deviceData = deviceData

        val dashboardInfo = this.deviceData.getLatestDashboardInfo<NDDeviceDashboardInfo<*>>()
        // A null or differently typed dashboard is logged and passed as null. The cast to INFO is
        // unchecked because of erasure, so a wrong subtype only fails where the subclass uses it.
        onDashboardInfoChanged(if (dashboardInfo !is NDDeviceDashboardInfo<*>) {
            Log.w("DeviceCtrlMenu", "Control Menu can't casing DeviceInfo")
            null
        } else dashboardInfo as INFO?)
    }

    abstract fun onDashboardInfoChanged(info: INFO?)

    /**
     * Cancelling the scope stops pending control jobs, and clearing the listener keeps results
     * from reaching a gone view.
     */
    override fun onCleared() {
        super.onCleared()
        responseListener = null
        scope.cancel()
    }
}
