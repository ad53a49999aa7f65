/*
 * Holds the channel list, starting index and selection callback that ChannelPickerView reads when
 * it binds.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.mirilin.ecogenie.storage.db.data.GalbeRoInfo

class ChannelPickerViewModel(
    application: Application
) : AndroidViewModel(application) {
    var channels: List<GalbeRoInfo> = emptyList()
    var selectedIndex: Int = 0
    var onChannelSelected: ((GalbeRoInfo) -> Unit)? = null
}
