/*
 * Loads the device's channel list from the repository for display. It writes nothing, so
 * observeSettings just emits one success with no data.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import bratelin.GalbeRoRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel

class GalbeRoListViewModel(
    val repository: GalbeRoRepository
) : SettingBaseViewModel<List<GalbeRoInfo>>() {

    override fun loadResult(uuid: String): LiveData<Resource<List<GalbeRoInfo>>> {
        return repository.observeChannels(uuid, true)
    }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return liveData { emit(Event(Resource(Status.SUCCESS, null))) }
    }
}
