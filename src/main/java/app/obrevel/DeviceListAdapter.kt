/*
 * Shows DeviceInfo items as fixed-size device cards, choosing each card's view holder from the
 * item's device model. getItemViewType returns the model's ordinal, and createItemView turns that
 * ordinal back into an NDDeviceModel to build a battery, solar-power or T2MS_M card. Each card is
 * sized to the rounded-up SizeF and has its "more" view hidden. For battery cards, the adapter's
 * own model field picks the operation mode resolver at the moment the holder is created, so it
 * should be set before cards are built. getCommitCallback hands the runnable field to the base
 * adapter.
 */
package app.obrevel

import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.fenravio.FenravioOperationModeMapper
import app.fenravio.FenravioSC5001OperationModeMapper
import app.list.ItemViewHolder
import device.battery.BatteryModeResolver
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.AccessoryInfoComparator
import io.mirilin.ecogenie.ui.main.device.entry.component.ChangePayload
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.BatteryViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.DeviceViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.SolarPowerViewHolder
import io.mirilin.ecogenie.ui.main.device.entry.viewholder.T2MSMViewHolder
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlin.math.ceil

/**
 * size sets the pixel width and height of every card this adapter creates.
 */
class DeviceListAdapter(val size: SizeF) : NDConcurrentRecyclerViewAdapter<DeviceViewHolder<DeviceInfo>, DeviceInfo, ChangePayload>(AccessoryInfoComparator()) {

    /**
     * Read only when a battery holder is created, and null falls through to BatteryModeResolver;
     * holders that already exist keep the resolver they were given.
     */
    var model: NDDeviceModel? = null
    /**
     * Reads the runnable field on every call, so assigning runnable later changes what the base
     * adapter receives.
     */
    override fun getCommitCallback(): Runnable? = runnable

    var runnable: Runnable? = null

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): DeviceViewHolder<DeviceInfo> {
        // viewType is the ordinal produced by getItemViewType, so indexing values() with it gives
        // back the item's model; a value outside the enum range throws.
        val model = NDDeviceModel.values()[viewType]
        // Only STG_BATTERY, SOLAR_PW and T2MS_M are handled, and any other model throws
        // IllegalArgumentException.
        val vh = when (model) {
            NDDeviceModel.STG_BATTERY -> {
                BatteryViewHolder(DeviceCardView(parent.context, R.layout.device_card_battery, model, 2)).also {
                    // this.model is the adapter field; the local model declared above shadows it
                    // and is always STG_BATTERY in this branch.
                    it.operationModeResolver = when (this.model) {
                        NDDeviceModel.FENRAVIO_H7 -> {
                            FenravioOperationModeMapper()
                        }
                        NDDeviceModel.FENRAVIO_SC5001 -> {
                            FenravioSC5001OperationModeMapper()
                        }
                        else -> {
                            BatteryModeResolver() // Default mapper
                        }
                    }
                    // findViewById can return null, and the safe call then leaves the label unset.
                    val button = it.cardView.findViewById<TextView>(R.id.controlButton)
                    button?.text = parent.context.getText(R.string.h7_card_mode)
                }
            }
            NDDeviceModel.SOLAR_PW -> SolarPowerViewHolder(
                DeviceCardView(
                    parent.context,
                    R.layout.device_card_solar_power,
                    model,
                    2
                )
            )
            NDDeviceModel.T2MS_M -> T2MSMViewHolder(DeviceCardView(parent.context, R.layout.device_card_t2ms_m, model, 2))
            else -> throw IllegalArgumentException()
        }

        // Rounding up means a size of 150.2 by 80.0 becomes 151 by 80, so a card is never smaller
        // than requested.
        vh.itemView.layoutParams.apply {
            this.width = ceil(size.width).toInt()
            this.height = ceil(size.height).toInt()
        }
        vh.cardView.more?.visibility = View.GONE
        // The cast holds because each branch builds a DeviceViewHolder subclass for DeviceInfo.
        @Suppress("UNCHECKED_CAST")
        return vh as DeviceViewHolder<DeviceInfo>
    }

    override fun getItemViewType(position: Int): Int {
        // Must stay in step with createItemView, which reads this value back as an NDDeviceModel
        // ordinal.
        return getItems()[position].deviceModel.ordinal
    }

    /**
     * Only the first payload is applied; payloads must not be empty.
     */
    override fun bindPayloads(holder: DeviceViewHolder<DeviceInfo>, position: Int, payloads: MutableList<ChangePayload>) {
        // Every payload in the list is applied in order, each against the current item at
        // position.
        payloads.forEach { holder.applyChangePayload(getItems()[position], it) }
    }
}
