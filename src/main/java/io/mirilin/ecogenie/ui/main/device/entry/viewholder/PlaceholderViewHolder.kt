/*
 * Holds an empty card slot: it gives no state-specific view ids and ignores dashboard refreshes,
 * so it adds nothing beyond the shared DeviceViewHolder behaviour.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView

class PlaceholderViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? = null
    override fun refreshDashboardInfo(info: AccessoryInfo) {
        // Do nothing for placeholder
        return
    }
}
