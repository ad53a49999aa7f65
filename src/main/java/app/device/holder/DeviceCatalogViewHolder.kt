/*
 * Shows a catalog entry's name in a list row and switches the row's selected look. onBind casts
 * the item and registers the holder as the row's click listener. updateSelection rebinds and then
 * sets the check icon and the name style.
 */
package app.device.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.list.ItemViewHolder
import app.ui.model.ListItemData
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.DeviceCatalog

/**
 * ViewHolder for an item in the device catalog list.
 * It also handles binding the data and click events to the view.
 */
class DeviceCatalogViewHolder(itemView: View)
    : ItemViewHolder<ListItemData>(itemView) {
    override fun onBind(data: ListItemData?) {
        // Any item that is not a DeviceCatalog becomes null here, so the name text is set to null
        // instead of failing.
        val deviceCatalog = data as? DeviceCatalog
        itemView.setOnClickListener(this)

        itemView.findViewById<TextView>(R.id.name)?.apply {
            text = deviceCatalog?.name
        }
    }

    fun updateSelection(data: ListItemData, isSelected: Boolean) {
        bind(data)
        // The selection icon and the bold style are applied after rebinding, so the selection
        // state is the last thing set.
        itemView.findViewById<ImageView>(R.id.icSelected).visibility = if (isSelected) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.name).apply {
            if (isSelected) {
                setTextAppearance(R.style.ArchTextAppearance_B1_Bold)
            } else {
                setTextAppearance(R.style.ArchTextAppearance_B1)
            }
        }
    }
}
