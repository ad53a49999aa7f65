package io.mirilin.ecogenie.ui.main.device.detail.obrevel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.obrevel.FenravioDeviceInfo
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository

/**
 * The Fenravio hub sheet: the hub accessory, refreshed from the cloud, as its PV, battery, load
 * and grid cards.
 */
class FenravioDetailViewModel(
    private val context: Context,
    private val repository: HemsDeviceRepository
) : ViewModel() {

    fun getAccessoryFenravioDetail(uuid: String, hostUuid: String?): LiveData<Resource<FenravioDeviceInfo>> =
        repository.getAccessoryLiveData(hostUuid, uuid).map { resource ->
            Resource(resource.status, resource.data?.let { FenravioDeviceInfo(context, it) }, resource.code, resource.error)
        }
}
