package data.hems

import alert.DeviceAlert
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.data.appsetting.AppSettingRepository
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

/** Collects the control errors devices report, for the app-wide notification observer. */
class DeviceErrorHandler(
    val hemsDeviceRepository: HemsDeviceRepository,
    val appSettingRepository: AppSettingRepository,
) {
    val errorLiveData = MutableLiveData<Event<DeviceAlert>>()
}
