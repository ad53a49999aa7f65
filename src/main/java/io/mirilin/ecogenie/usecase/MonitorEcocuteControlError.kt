package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorEcocuteControlError(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    // Does nothing when the control-status setting for this epc is off; no error is posted or
    // logged.
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.EcoCute(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
