package io.mirilin.ecogenie.ui.devicesettings.brouteId

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class BRouteIdViewModel(private val repository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo?>() {

    /**
     * Reads through the repository within this view model's scope; the meter is null once removed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo?>> {
        return repository.getAccessoryLiveData(hostUuid, uuid) as LiveData<Resource<AccessoryInfo?>>
    }

    /**
     * Always emits one SUCCESS event with no data; nothing is sent to the repository, so saving
     * cannot fail.
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return liveData {
            emit(
                Event(
                    Resource(
                        Status.SUCCESS,
                        null
                    )
                )
            )
        }
    }

    /**
     * The screen's remove button: the smart meter whose B-route ID is shown leaves the account, so
     * it can be set up again with other B-route credentials.
     */
    fun updateDevice(brouteId: String): LiveData<Event<Resource<Unit>>> = repository.disassociateAccessory(uuid)
}
