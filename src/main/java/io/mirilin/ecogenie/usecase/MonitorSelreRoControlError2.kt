package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorSelreRoControlError2(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    // The device's hostUuid is passed as the error's last argument; title and message pass
    // through unchanged.
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.SelreRo(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
