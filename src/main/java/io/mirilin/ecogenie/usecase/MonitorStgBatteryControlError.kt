package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorStgBatteryControlError(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    // The error is wrapped in Event and posted only when both the accessory and its hostUuid
    // exist.
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.StorageBattery(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
