package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorEcocuteControlError(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    // Does nothing when the control-status setting for this device is off; no error is posted or
    // logged.
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.EcoCute(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
