package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorSelreRoControlError2(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    // The hostUuid looked up for epc is passed as the error's last argument; edt and epb pass
    // through unchanged.
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.SelreRo(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
