/*
 * Shows gateway cards in a pager that wraps around. setGateways keeps the real list in gateways
 * and gives the base adapter a padded copy, while size2 reports the real count.
 * GatewayDiffCallback matches gateways by uuid and turns field changes into ChangePayload ids,
 * which bindPayloads forwards to the holder. After each commit the position is clamped into the
 * real entries and reported. Selection changes reach onItemClickListener as uuids, or as null when
 * the list is empty.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.list.DiffPayloadCallback
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.adapter.InfinityLoopAdapter
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.GatewayViewHolder

class GatewayAdapter : InfinityLoopAdapter<GatewayInfo, GatewayViewHolder, ChangePayload>(diffCallback) {

    /**
     * Items are the same gateway when their uuids match. Contents are equal only if all seven
     * shown fields match, and these are exactly the fields getChangePayload checks, so every
     * content change yields at least one id.
     */
    class GatewayDiffCallback : DiffPayloadCallback<GatewayInfo, ChangePayload>() {
        override fun areItemsTheSame(oldItem: GatewayInfo, newItem: GatewayInfo): Boolean {
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItem: GatewayInfo, newItem: GatewayInfo): Boolean {
            return oldItem.deviceOnlineStatus == newItem.deviceOnlineStatus &&
                oldItem.deviceName == newItem.deviceName &&
                oldItem.otaStatus == newItem.otaStatus &&
                oldItem.weather == newItem.weather &&
                oldItem.rssi == newItem.rssi &&
                oldItem.city == newItem.city &&
                oldItem.activeNetwork == newItem.activeNetwork
        }

        override fun getChangePayload(oldItem: GatewayInfo, newItem: GatewayInfo): ChangePayload {
            val payload = ChangePayload()
            // An online change also redraws WEATHER; if the weather changed as well, addChangedId
            // keeps WEATHER only once.
            if (oldItem.deviceOnlineStatus != newItem.deviceOnlineStatus) {
                payload.addChangedId(ChangePayload.ONLINE)
                payload.addChangedId(ChangePayload.WEATHER)
            }
            if (oldItem.deviceName != newItem.deviceName) {
                payload.addChangedId(ChangePayload.DEVICE_NAME)
            }

            // City, OTA status, RSSI and network changes have no id of their own and all redraw the
            // WEATHER section.
            if (oldItem.weather != newItem.weather ||
                oldItem.city != newItem.city ||
                oldItem.otaStatus != newItem.otaStatus ||
                oldItem.rssi != newItem.rssi ||
                oldItem.activeNetwork != newItem.activeNetwork
            ) {

                payload.addChangedId(ChangePayload.WEATHER)
            }

            return payload
        }
    }

    /**
     * Receives the uuid of the gateway the pager settles on, or null after a commit with no
     * gateways.
     */
    var onItemClickListener: ((String?) -> Unit)? = null
    /**
     * Holds the real, unpadded list; the adapter's own items hold the padded copy.
     */
    @JvmField
    var gateways: List<GatewayInfo> = emptyList()

    override fun size2(): Int {
        return gateways.size
    }

    /**
     * After a commit, the pager goes to the adapter's page (the first gateway's until the user or
     * a pending device picks another; within the new list), whose uuid is reported, or null when
     * there are no gateways.
     */
    override fun getCommitCallback(): Runnable {
        return Runnable {
            if (gateways.isNotEmpty()) {
                // Positions 1..size are the real entries in the padded list, e.g. with three
                // gateways a position of 0 becomes 1 and a position of 4 becomes 3.
                currentPosition = currentPosition.coerceIn(1, gateways.size)
                positionCallback?.invoke(currentPosition)
            } else {
                onItemClickListener?.invoke(null)
            }
        }
    }

    override fun updateCurrentPosition(position: Int) {
        // The position indexes the padded list, so an end slot reports the uuid of the gateway
        // copied there; with no items nothing is reported.
        if (getItems().isNotEmpty()) {
            onItemClickListener?.invoke(getItems()[position].uuid)
        }
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): GatewayViewHolder {
        // The return inside run exits createItemView with the holder. The cast needs the card to
        // carry FrameLayout.LayoutParams, and equal left and right margins leave a gap between
        // pages.
        return DeviceCardView(parent.context, R.layout.device_card_cube).run {
            val space = resources.getDimension(R.dimen.device_entry_gateway_paging_padding_space).toInt()
            (layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(space, 0, space, 0)
            }
            return GatewayViewHolder(this)
        }
    }

    override fun bindPayloads(holder: GatewayViewHolder, position: Int, payloads: MutableList<ChangePayload>) {
        payloads.forEach { holder.applyChangePayload(getItems()[position], it) }
    }

    fun setGateways(data: List<GatewayInfo>) {
        gateways = data
        // Pad both ends so the pager can wrap around
        val infinityData = arrayListOf<GatewayInfo>().apply {
            // For gateways A, B, C the items become A, A, B, C, C; an empty list stays empty and
            // turns the loop off.
            if (gateways.isNotEmpty()) {
                infiniteLoop = true
                add(data.first())
                addAll(data)
                add(data.last())
            } else {
                infiniteLoop = false
            }
        }

        setItems(infinityData)
    }

    companion object {
        /**
         * Kept in the companion so it exists before the superclass constructor receives it; one
         * instance is shared by every GatewayAdapter.
         */
        private val diffCallback = GatewayDiffCallback()
    }
}
