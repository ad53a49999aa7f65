package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorFloorHeaterControlError(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    // A disabled control-status setting for this device returns early, before the accessory lookup,
    // so no query runs.
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.FloorHeater(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
