/*
 * A device card holder whose dashboard refresh only casts the info to AccessoryInfo, throwing
 * ClassCastException for other types, and which returns no view ids for any state.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView

class PlaceholderViewHolder2(view: DeviceCardView) : DeviceViewHolder<DeviceInfo>(view) {
    override fun refreshDashboardInfo(info: DeviceInfo) {
        info as AccessoryInfo
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? = null
}
