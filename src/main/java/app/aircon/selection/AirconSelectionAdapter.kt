/*
 * Backs a RecyclerView list of ListItemData rows, each inflated from item_aircon_selection into a
 * DeviceCatalogViewHolder, and tracks one selected row. The adapter sets itself as each holder's
 * clickListener, so a click reaches onItemClick, then selectItem. selectItem stores the position
 * through setSelectedPosition, which redraws the affected rows, and then hands the item to
 * itemClickListener. onBindViewHolder marks a row as selected when its position equals
 * selectedPosition. Both variant branches run the same code everywhere except selectItem.
 */
package app.aircon.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device.holder.DeviceCatalogViewHolder
import app.list.ItemViewHolder
import app.ui.model.ListItemData
import app.ui.model.ModbusDeviceData
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import ui.adapter.BaseRecyclerAdapter

class AirconSelectionAdapter(
    private val variant: Int
) : BaseRecyclerAdapter<ListItemData>() {

    /**
     * Single backing list for every variant; getItems and setItems both read and write it.
     */
    private var items3 = listOf<ListItemData>()

    override fun getItems(): List<ListItemData> = when (variant) {
            0 -> items3
            else -> items3
        }

    /**
     * Replacing the list leaves selectedPosition untouched, so an old index can highlight a row in
     * the new list.
     */
    override fun setItems(value: List<ListItemData>) {
            when (variant) {
                0 -> {
                    items3 = value
                    notifyDataSetChanged()
                }
                else -> {
                    items3 = value
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * -1 means nothing is selected: no row index equals it, so onBindViewHolder highlights no row.
     */
    private var selectedPosition = -1

    // Receives the clicked item; variant 0 passes the list item, other variants a ModbusModelNumber
    var itemClickListener: ((Any) -> Unit)? = null

    /**
     * Set selected position with bounds checking
     */
    fun setSelectedPosition(position: Int) {
        when (variant) {
            0 -> {
                val previousPosition = selectedPosition

                // With 3 items, positions 0 to 2 take this branch; -1 or 3 fall through to the
                // else branch.
                if (position >= 0 && position < getItems().size) {
                    selectedPosition = position

                    // Use specific item change notifications instead of full refresh
                    notifyItemChanged(previousPosition)
                    // Redrawing both the previous and the new row moves the highlight without
                    // rebinding the whole list.
                    notifyItemChanged(selectedPosition)
                } else {
                    // Out of range: store the position and refresh the whole list
                    selectedPosition = position
                    // A stored out-of-range value matches no row, so after this refresh every row
                    // shows as unselected.
                    notifyDataSetChanged()
                }
            }
            else -> {
                val previousPosition = selectedPosition

                if (position >= 0 && position < getItems().size) {
                    selectedPosition = position

                    // Use specific item change notifications instead of full refresh
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(selectedPosition)
                } else {
                    // Out of range: store the position and refresh the whole list
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun createItemView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): DeviceCatalogViewHolder {
        return when (variant) {
            0 -> {
                val view =
                    inflater.inflate(R.layout.item_aircon_selection, parent, false)
                val holder = DeviceCatalogViewHolder(view)
                // Routes this holder's clicks back to onItemClick below.
                holder.clickListener = this
                holder
            }
            else -> {
                val view =
                    inflater.inflate(R.layout.item_aircon_selection, parent, false)
                val holder = DeviceCatalogViewHolder(view)
                holder.clickListener = this
                holder
            }
        }
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<ListItemData>,
        position: Int,
    ) {
        when (variant) {
            0 -> {
                val item = this.getItems()[position]
                // Selection state is derived at bind time, so any rebind reflects the current
                // selectedPosition.
                val isSelected = position == selectedPosition
                (holder as DeviceCatalogViewHolder).updateSelection(item, isSelected)
            }
            else -> {
                val item = this.getItems()[position]
                val isSelected = position == selectedPosition
                (holder as DeviceCatalogViewHolder).updateSelection(item, isSelected)
            }
        }
    }

    override fun onItemClick(
        view: View?,
        position: Int,
        data: ListItemData?,
    ) {
        when (variant) {
            0 -> {
                // Uses only the position; the item is re-read from getItems rather than taken from
                // data.
                selectItem(position)
            }
            else -> {
                selectItem(position)
            }
        }
    }

    private fun selectItem(position: Int) {
        when (variant) {
            0 -> {
                // Any exception here, such as a stale index, is printed and swallowed; a selection
                // stored before the failure is kept.
                try {
                    this.setSelectedPosition(position)
                    itemClickListener?.invoke(getItems()[position])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                this.setSelectedPosition(position)
                itemClickListener?.invoke(
                    getItems()[position].let { item ->
                        val modbusProfile = item as ModbusDeviceData
                        ModbusModelNumber(
                            modbusProfile.id,
                            modbusProfile.name,
                            modbusProfile.description,
                            modbusProfile.modelNumber,
                            modbusProfile.transport,
                            modbusProfile.label
                        )
                    }
                )
            }
        }
    }
}
