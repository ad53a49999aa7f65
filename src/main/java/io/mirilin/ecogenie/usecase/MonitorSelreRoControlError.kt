/*
 * Reports a SelreRo control error as an alert event on the handler's error LiveData, gated by the
 * device's control-status setting and keyed by its host UUID.
 */
package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorSelreRoControlError(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        // postValue can be called from any thread, so this suspend function needs no switch to the
        // main thread before posting.
        handler.errorLiveData.postValue(Event(DeviceAlert.SelreRo(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
