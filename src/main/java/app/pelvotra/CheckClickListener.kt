/*
 * Handles a tap on a device row's checkbox by storing the new checked state on the bound item and
 * reporting the item and state through the adapter's onItemCheckedListener.
 */
package app.pelvotra

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.ui.devicesetup.ecn.CheckState

class CheckClickListener(
    private val adapter: ScanEcnAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val item: ScannedEcnItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val holder = holder as ScanEcnAdapter.DeviceViewHolder2
        // An unbound holder reports position -1, so getOrNull yields null and the tap is ignored.
        val item = adapter.currentList.getOrNull(holder.bindingAdapterPosition) ?: return
        val checked = (v as CheckBox).isChecked
        this.item.checkState = if (checked) CheckState.CHECKED else CheckState.UNCHECKED
        adapter.onItemCheckedListener?.invoke(item, checked)
    }
}
