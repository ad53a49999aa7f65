package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorSelreRoControlError(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        // postValue works off the main thread; if several land before delivery, observers see only
        // the last.
        handler.errorLiveData.postValue(Event(DeviceAlert.SelreRo(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
