/*
 * Turns a storage-battery control error into a DeviceAlert.StorageBattery event on the handler's
 * error LiveData when control status is enabled for that device.
 */
package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorStgBatteryControlError(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    // The accessory is looked up by deviceUuid, and its hostUuid becomes the alert's fourth
    // argument; a lookup miss is logged under the shared EcnControlErrorUseCase tag.
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.StorageBattery(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
