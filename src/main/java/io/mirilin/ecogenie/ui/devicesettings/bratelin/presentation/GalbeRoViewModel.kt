/*
 * Edits one channel's config: the three state flows collect the user's input, and isSaveEnabled
 * derives from them whether saving is allowed. observeSettings then builds a GalbeRoConfig from
 * the current values and either updates an existing channel or saves a new one.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import androidx.lifecycle.LiveData
import bratelin.GalbeRoRepository
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin.GalbeRoConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class GalbeRoViewModel(
    val repository: GalbeRoRepository
) : SettingBaseViewModel<List<GalbeRoInfo>>() {

    /**
     * When set, saving updates this channel; when null, saving creates a new one.
     */
    var channelId: Int? = null

    val nameState = MutableStateFlow<String?>(null)
    val categoryState = MutableStateFlow<String?>(null)
    val passwordState = MutableStateFlow<String?>(null)

    // Saving needs a name, a category and a non-empty password
    val isSaveEnabled = combine(
        nameState,
        categoryState,
        passwordState
    ) { name, category, password ->
        name != null && category != null && !password.isNullOrEmpty()
    }

    override fun loadResult(uuid: String): LiveData<Resource<List<GalbeRoInfo>>> {
        return repository.observeChannels(uuid, true)
    }

    /**
     * Call only after category and name are set, or the non-null assertions throw
     * NullPointerException.
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        val config = GalbeRoConfig(
            channelCategory = categoryState.value!!,
            channelNumber = nameState.value!!,
            channelName = passwordState.value
        )
        // With channelId 3, this calls setChannelConfig(uuid, 3, config); with null, it falls
        // through to saveChannelConfig.
        return channelId?.let {
            repository.setChannelConfig(uuid, channelId!!, config)
        } ?: repository.saveChannelConfig(uuid, config)
    }
}
