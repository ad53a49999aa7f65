/*
 * Lists setting menu items in a RecyclerView, using one layout for the remove action and a shared
 * layout for every other item. getItemViewType picks the type from the item, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills in the title and the click handling.
 * Each click passes the item stored in the row's tag to onItemClick. The items list is read on
 * every call, so a caller that changes it must notify the adapter.
 */
package io.mirilin.ecogenie.ui.main.device.settingmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.main.device.settingmenu.data.SettingMenuItem

class SettingMenuAdapter(
    val context: Context,
    val items: List<SettingMenuItem>,
    val onItemClick: (SettingMenuItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class ItemType(val type: Int) {
        SETTING(0),
        REMOVE(1)
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            SettingMenuItem.ACTION_REMOVE -> ItemType.REMOVE.type
            else -> ItemType.SETTING.type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than SETTING gets the remove layout.
        return when (viewType) {
            ItemType.SETTING.type -> SettingItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_setting_menu, parent, false)
            )
            else -> RemoveItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_device_remove, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is SettingItemViewHolder -> {
                holder.settingItemCell.titleValue = context.getString(item.titleResId)
                // The item's nextPage flag decides whether the cell shows its next button.
                holder.settingItemCell.hasNextButton = item.nextPage
                // The tag is rewritten on every bind, so when a row is recycled its click reports
                // the item now at that position, not the one it first showed.
                holder.view.tag = item
                holder.view.setOnClickListener {
                    onItemClick(it.tag as SettingMenuItem)
                }
            }
            is RemoveItemViewHolder -> {
                holder.titleView.text = context.getString(item.titleResId)
                holder.view.tag = item
                holder.view.setOnClickListener {
                    onItemClick(it.tag as SettingMenuItem)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class SettingItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val settingItemCell: SettingItemCellView = view.findViewById(R.id.setting_item_cell)
    }

    inner class RemoveItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title_textView)
    }
}
