/*
 * Posts an air-conditioner alert carrying the accessory's host UUID to the handler's error
 * LiveData, but only when control status is enabled for the device.
 */
package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorAirConControlError(handler: DeviceErrorHandler, deviceUuid: String, title: String, message: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(deviceUuid)) {
        return
    }
    // A missing accessory or a null hostUuid skips the post and only logs an error.
    handler.hemsDeviceRepository.deviceDao.getAccessory(deviceUuid)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.AirCon(title, message, deviceUuid, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $deviceUuid")
}
