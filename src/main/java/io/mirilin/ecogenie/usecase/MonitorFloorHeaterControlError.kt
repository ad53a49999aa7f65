package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorFloorHeaterControlError(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    // A disabled control-status setting for this epc returns early, before the accessory lookup,
    // so no query runs.
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.FloorHeater(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
