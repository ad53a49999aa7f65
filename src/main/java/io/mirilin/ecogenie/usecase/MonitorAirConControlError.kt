package io.mirilin.ecogenie.usecase

import android.util.Log
import alert.DeviceAlert
import data.hems.DeviceErrorHandler
import io.mirilin.ecogenie.architecture.util.Event

suspend fun monitorAirConControlError(handler: DeviceErrorHandler, epc: String, edt: String, epb: String) {
    if (!handler.appSettingRepository.isEcnControlStatusEnabled(epc)) {
        return
    }
    // A missing accessory, or one without a hostUuid, posts nothing; it is only logged under the
    // tag below.
    handler.hemsDeviceRepository.deviceDao.getAccessory(epc)?.hostUuid?.let {
        handler.errorLiveData.postValue(Event(DeviceAlert.AirCon(edt, epb, epc, it)))
    } ?: Log.e("EcnControlErrorUseCase", "Fail to find device for $epc")
}
