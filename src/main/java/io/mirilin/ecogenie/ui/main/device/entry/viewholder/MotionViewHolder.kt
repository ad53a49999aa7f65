/*
 * Shows a motion accessory's latest dashboard reading on a device card: when it last triggered, as
 * relative time, and its battery level. Both the first bind and later dashboard refreshes go
 * through showMotionInfo, so both paths render the same way.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.TextView
import app.ui.common.formatRelativeTime
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionDashboardInfo

class MotionViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    private val lastTriggerView: TextView = view.findViewById(R.id.lastTrigger)

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)
        // A null item skips rendering, so a recycled holder keeps the last-trigger text and
        // battery level from its previous binding.
        if (info != null) {
            showMotionInfo(info)
        }
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return null
    }

    /**
     * A missing dashboard info, or a missing trigger timestamp, shows "--" for the last trigger.
     */
    private fun showMotionInfo(data: AccessoryInfo) {
        (data.getLatestDashboardInfo<NDMotionDashboardInfo>())?.info.also { motion ->
            lastTriggerView.text = motion?.motion?.let { formatRelativeTime(timestamp = it, context = lastTriggerView.context) } ?: "--"
            // Becomes null when there is no dashboard info. Otherwise the battery string goes
            // through parseIntOr with 0 as the fallback.
            cardView.leftBatteryPower = motion?.battery?.parseIntOr(0)
        }
    }

    override fun refreshDashboardInfo(info: AccessoryInfo) {
        showMotionInfo(info)
    }
}
