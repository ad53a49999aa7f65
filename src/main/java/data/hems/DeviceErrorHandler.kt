package data.hems

import alert.DeviceAlert
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.usecase.monitorAirConControlError
import io.mirilin.ecogenie.usecase.monitorEcocuteControlError
import io.mirilin.ecogenie.usecase.monitorFloorHeaterControlError
import io.mirilin.ecogenie.usecase.monitorSelreRoControlError
import io.mirilin.ecogenie.usecase.monitorSelreRoControlError2
import io.mirilin.ecogenie.usecase.monitorStgBatteryControlError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Collects the control errors devices report, for the app-wide notification observer: it watches
 * the dashboard updates (DDU) of the ECHONET devices (NotificationObserver starts it) and checks
 * each one whose control status carries an error code.
 */
class DeviceErrorHandler(
    val hemsDeviceRepository: HemsDeviceRepository,
    val appSettingRepository: AppSettingRepository,
) {
    val errorLiveData = MutableLiveData<Event<DeviceAlert>>()

    /** Control status codes that count as a failed control (the 4xx and 5xx classes; 200 is OK). */
    @JvmField
    val errorCodes: IntArray = (400 until 600).toList().toIntArray()

    /** The monitors read the database, so they run off the main thread. */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Checks one reported control error of a device of [type] (AIRCON ... FLOOR_HEATER). */
    fun onEcnControlInfo(type: Int, deviceUuid: String, title: String, message: String) {
        scope.launch {
            when (type) {
                AIRCON -> monitorAirConControlError(this@DeviceErrorHandler, deviceUuid, title, message)
                ECOCUTE -> monitorEcocuteControlError(this@DeviceErrorHandler, deviceUuid, title, message)
                SELRERO -> monitorSelreRoControlError(this@DeviceErrorHandler, deviceUuid, title, message)
                MONO_CHARGER -> monitorSelreRoControlError2(this@DeviceErrorHandler, deviceUuid, title, message)
                STG_BATTERY -> monitorStgBatteryControlError(this@DeviceErrorHandler, deviceUuid, title, message)
                else -> monitorFloorHeaterControlError(this@DeviceErrorHandler, deviceUuid, title, message)
            }
        }
    }

    companion object {
        const val AIRCON = 0
        const val ECOCUTE = 1
        const val SELRERO = 2
        const val MONO_CHARGER = 3
        const val STG_BATTERY = 4
        const val FLOOR_HEATER = 5
    }
}
