/*
 * Shows scanned ECN devices in a RecyclerView as two kinds of row, chosen by each item's type. One
 * is a header row with manufacturer, IP address and a three-state check icon; the other is a
 * device row with a localized model title and a checkbox. Taps on either row go through
 * onItemCheckedListener with the item and the checked state being requested. The adapter itself
 * changes checkState only for device-row taps, through CheckClickListener. DiffCallback matches
 * rows by type and associateId, so a submitted list updates existing rows in place.
 */
package app.pelvotra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.ecn.CheckState
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class ScanEcnAdapter(diffCallback: DiffCallback) : ListAdapter<ScannedEcnItem, RecyclerView.ViewHolder>(
    diffCallback,
) {
    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val checkedIcon: ImageView = view.findViewById(R.id.item_checked)
    }

    inner class DeviceViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val checkBox: AppCompatCheckBox = view.findViewById(R.id.item_checked)
    }

    /**
     * Returning the item's own type makes onCreateViewHolder pick the holder: type 0, as set by
     * DeviceItem, gets SectionViewHolder, and any other type, such as 1 from SectionItem, gets
     * DeviceViewHolder2.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionViewHolder -> {
                val item = getItem(position)
                holder.titleView.text = item.device.manufacturer
                holder.subtitleView.text = item.device.ip
                // For example, an INDETERMINATE or UNCHECKED header asks for true on tap and a
                // CHECKED one asks for false; the icon is redrawn only when the row is bound
                // again.
                holder.checkedIcon.run {
                    when (item.checkState) {
                        CheckState.CHECKED ->
                            setImageResource(R.drawable.ic_arch_list_cell_check_icon_checked)
                        CheckState.UNCHECKED ->
                            setImageResource(R.drawable.ic_arch_list_cell_check_icon_unchecked)
                        CheckState.INDETERMINATE ->
                            setImageResource(R.drawable.ic_arch_list_cell_check_icon_indeterminate)
                    }
                    // A tap on the group's icon checks or unchecks every device of the group.
                    setOnClickListener { onItemCheckedListener?.invoke(item, item.checkState != CheckState.CHECKED) }
                }
            }
            is DeviceViewHolder2 -> {
                val item = getItem(position)
                val context = holder.itemView.context
                // Any model without a branch here falls back to its enum constant name,
                // untranslated.
                holder.titleView.text = when (item.device.model) {
                    NDDeviceModel.STG_BATTERY -> context.getString(R.string.str_set_ecn_scan_battery)
                    NDDeviceModel.SOLAR_PW -> context.getString(R.string.str_set_ecn_scan_pv)
                    NDDeviceModel.PWD_BOARD -> context.getString(R.string.str_set_ecn_scan_pwdboard)
                    NDDeviceModel.AIR_CONDITIONER -> context.getString(R.string.str_set_ecn_scan_aircon)
                    NDDeviceModel.EV_CHARGER -> context.getString(R.string.str_set_ecn_scan_selrero)
                    NDDeviceModel.EV_MONO_CHARGER -> context.getString(R.string.str_set_ecn_scan_evmonocharger)
                    NDDeviceModel.ECOCUTE -> context.getString(R.string.str_set_ecn_scan_ecocute)
                    NDDeviceModel.FUEL_CELL -> context.getString(R.string.str_set_ecn_scan_fuelcell)
                    NDDeviceModel.HVSM -> context.getString(R.string.hvsm_device_title)
                    NDDeviceModel.HYBRID_WATER_HEATER -> context.getString(R.string.device_hybrid_water_heater)
                    NDDeviceModel.INSTANTANEOUS_WATER_HEATER -> context.getString(R.string.device_instantaneous_water_heater)
                    NDDeviceModel.FLOOR_HEATER -> context.getString(R.string.device_floor_heater)
                    NDDeviceModel.GasMeter -> context.getString(R.string.device_gas_meter)
                    NDDeviceModel.WaterFlowMeter -> context.getString(R.string.device_water_flow_meter)
                    else -> item.device.model.name
                }
                // Tags the row view with its item so the bound item can be read back from the
                // view.
                holder.itemView.tag = item
                with(holder.checkBox) {
                    // Only CHECKED shows a tick, and INDETERMINATE appears unchecked on this plain
                    // checkbox.
                    isChecked = item.checkState == CheckState.CHECKED
                    // A new listener is made on each bind and captures this holder and item, so a
                    // recycled row never keeps the previous item's listener.
                    setOnClickListener(CheckClickListener(this@ScanEcnAdapter, holder, item))
                }
            }
        }
    }

    // View type 0 is a section header, any other type is a device row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            // With attachToRoot set to false, RecyclerView attaches the inflated view itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_new_device_section,
                parent,
                false,
            )
            SectionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_new_device,
                parent,
                false,
            )
            DeviceViewHolder2(view)
        }

    /**
     * Null by default, in which case device-row taps still update checkState but nothing is
     * notified; when set, it receives the item and the requested checked state.
     */
    var onItemCheckedListener: ((ScannedEcnItem, Boolean) -> Unit)? = null

    /**
     * Identity is type plus associateId, so a header and a device row for the same device stay
     * distinct. Content equality compares only checkState, so a row is rebound when that state
     * differs between the old and new item.
     */
    class DiffCallback : DiffUtil.ItemCallback<ScannedEcnItem>() {
        override fun areItemsTheSame(
            oldItem: ScannedEcnItem,
            newItem: ScannedEcnItem
        ): Boolean = oldItem.type == newItem.type &&
            oldItem.device.associateId == newItem.device.associateId
        override fun areContentsTheSame(
            oldItem: ScannedEcnItem,
            newItem: ScannedEcnItem
        ): Boolean = oldItem.checkState == newItem.checkState
    }
}
