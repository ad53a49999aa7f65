/*
 * Accessory card holder keyed by an integer mode, but every branch of each method behaves the
 * same. None gives state-specific view ids, and a refresh binds nothing.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView

class ModeViewHolder(view: DeviceCardView, val mode: Int) : DeviceViewHolder<AccessoryInfo>(view) {

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return when (mode) {
            0 -> null
            else -> null
        }
    }

    /**
     * Refresh delegates to bindAccessory, whose branches are empty, so a dashboard update leaves
     * the card's views unchanged.
     */
    override fun refreshDashboardInfo(info: AccessoryInfo) {
        when (mode) {
            0 -> bindAccessory(info)
            else -> bindAccessory(info)
        }
    }

    fun bindAccessory(info: AccessoryInfo) {
        when (mode) {
            0 -> {
                // Nothing to bind
            }

            else -> {
                // Nothing to bind
            }
        }
    }

}
