/*
 * Shows a sectioned list of device types to add: every row is either a section header or a device
 * entry, and each row's item type ordinal doubles as the view type that picks its layout and view
 * holder. Lists go through the concurrent base adapter with a diff callback that matches items by
 * type and compares their displayed fields. Section holders show a title plus optional FAQ and
 * expand icons. Device holders show a name and icon and register themselves as the row's click
 * listener. Payload updates ignore the payload contents and rebind the whole row from the current
 * item.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import app.list.DiffPayloadCallback
import app.list.ItemPayload
import app.list.ItemViewHolder
import app.list.ListItem

class DeviceTypeAdapter : NDConcurrentRecyclerViewAdapter<ItemViewHolder<DeviceTypeAdapter.DeviceDataType>, DeviceTypeAdapter.DeviceDataType, ItemPayload>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffPayloadCallback<DeviceDataType, ItemPayload>() {
            // Contents match only when both items are the same subclass and every displayed field
            // agrees; a section paired with a device item always yields false. For example, two
            // sections with the same title and flags but expanded false versus true differ, so
            // that row is updated.
            override fun areContentsTheSame(oldItem: DeviceDataType, newItem: DeviceDataType): Boolean {
                return if (oldItem is DeviceDataType.SectionDataType && newItem is DeviceDataType.SectionDataType) {
                    oldItem.titleResId == newItem.titleResId
                            && oldItem.faqVisible == newItem.faqVisible
                            && oldItem.expandable == newItem.expandable
                            && oldItem.expanded == newItem.expanded
                } else if (oldItem is DeviceDataType.DeviceItemDataType && newItem is DeviceDataType.DeviceItemDataType) {
                    oldItem.titleResId == newItem.titleResId
                            && oldItem.iconResId == newItem.iconResId
                            && oldItem.type == newItem.type
                } else {
                    false
                }
            }

            // Identity is the item type alone, so any two sections count as the same item, and
            // likewise any two device entries; old device A and new device B at a position are
            // treated as one item whose contents changed, and areContentsTheSame then decides
            // whether it is redrawn.
            override fun areItemsTheSame(oldItem: DeviceDataType, newItem: DeviceDataType): Boolean {
                return oldItem.itemType == newItem.itemType
            }
        }
    }

    /**
     * The enum ordinal becomes the view type, so SECTION maps to 0, DEVICE to 1 and EMPTY to 2;
     * reordering ItemType changes these numbers and must stay in step with createItemView.
     */
    override fun getItemViewType(position: Int): Int {
        val itemData = getItems()[position]
        return itemData.itemType.ordinal
    }

    override fun createItemView(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder<DeviceDataType> {
        val inflater = LayoutInflater.from(parent.context)
        // Only the DEVICE and SECTION ordinals have a layout; an EMPTY item reaches the else
        // branch and throws.
        return when (viewType) {
            DeviceDataType.ItemType.DEVICE.ordinal -> {
                DeviceViewHolder2(
                    inflater.inflate(R.layout.item_add_new_device, parent, false)
                )
            }
            DeviceDataType.ItemType.SECTION.ordinal -> {
                SectionViewHolder(inflater.inflate(R.layout.item_add_new_device_section, parent, false))
            }
            else -> {
                throw IllegalArgumentException("not support this viewType")
            }
        }
    }

    /**
     * Whatever the payloads contain, the row is fully rebound from the item now at that position;
     * the cast holds because both concrete holders extend DeviceViewHolder.
     */
    override fun bindPayloads(holder: ItemViewHolder<DeviceDataType>, position: Int, payloads: MutableList<ItemPayload>) {
        val viewHolder: DeviceViewHolder = holder as DeviceViewHolder
        viewHolder.bindData(getItems()[position])
    }

    /**
     * Base for every row model: titleResId is a string resource, itemType selects the layout, and
     * sortOrder is stored and also takes part in section equality.
     */
    abstract class DeviceDataType(
        val titleResId: Int,
        val itemType: ItemType,
        val sortOrder: Int
    ) : ListItem {
        enum class ItemType {
            SECTION, DEVICE, EMPTY
        }

        class SectionDataType(
            titleResId: Int, sortOrder: Int,
            val faqVisible: Boolean = false, val expandable: Boolean = false,
            var expanded: Boolean = false
        ) :
            DeviceDataType(titleResId, ItemType.SECTION, sortOrder) {

            /**
             * expanded is the only mutable field, so toggling it on an instance the adapter
             * already holds would change the old item as well; copying first gives the diff
             * separate old and new values to compare.
             */
            fun copy(): SectionDataType {
                return SectionDataType(titleResId, sortOrder, faqVisible, expandable, expanded)
            }

            /**
             * Two sections are equal when title, sort order and all three flags match; comparing
             * with anything that isn't a SectionDataType falls back to the superclass equality.
             */
            override fun equals(other: Any?): Boolean {
                val item = other as? SectionDataType
                return if (item == null) super.equals(other)
                else titleResId == item.titleResId && sortOrder == item.sortOrder
                        && faqVisible == item.faqVisible && expandable == item.expandable
                        && expanded == item.expanded
            }

            // Only the flags take part in the hash
            override fun hashCode(): Int {
                // Equal sections always share their flags, so this stays consistent with equals;
                // sections that differ only in title or sort order hash alike, for example every
                // section with all flags false.
                return (faqVisible.hashCode() * 31 + expandable.hashCode()) * 31 + expanded.hashCode()
            }
        }

        class DeviceItemDataType(
            titleResId: Int,
            sortOrder: Int,
            val iconResId: Int,
            val type: NDAvailableDevice
        ) :
            DeviceDataType(
                titleResId, ItemType.DEVICE, sortOrder
            )
    }

    private class DeviceViewHolder2(view: View) : DeviceViewHolder(view) {
        private val modelNameView: TextView = view.findViewById(R.id.typeModelName)
        private val imageView: ImageView = view.findViewById(R.id.typeImageView)

        /**
         * A null item binds nothing; an item that isn't a DeviceItemDataType fails the cast and
         * throws.
         */
        override fun onBind(item: DeviceDataType?) {
            (item as DeviceDataType.DeviceItemDataType?)?.let {
                bindDevice(it)
            }
        }

        private fun bindDevice(data: DeviceDataType.DeviceItemDataType) {
            modelNameView.setText(data.titleResId)
            imageView.setImageResource(data.iconResId)
            // The bound item rides on the root view's tag, and the holder itself is passed as the
            // click listener, so ItemViewHolder has to implement View.OnClickListener.
            rootView.tag = data
            rootView.setOnClickListener(this)
        }

        override fun bindData(data: DeviceDataType) {
            bindDevice(data as DeviceDataType.DeviceItemDataType)
        }
    }

    /**
     * Sealed so the only holders are the two nested subclasses; bindData is the entry point the
     * payload path uses instead of onBind.
     */
    private sealed class DeviceViewHolder(val rootView: View) : ItemViewHolder<DeviceDataType>(rootView) {

        abstract fun bindData(data: DeviceDataType)
    }

    private class SectionViewHolder(view: View) : DeviceViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val faqIcon: AppCompatImageView = view.findViewById(R.id.faq)
        val expandIcon: AppCompatImageView = view.findViewById(R.id.expandIcon)


        override fun onBind(item: DeviceDataType?) {
            (item as DeviceDataType.SectionDataType?)?.let {
                bindSection(it)
            }
        }

        /**
         * Shows and wires a view, or hides and disarms it; when the view is visible and the
         * listener is null, its existing clickable state and listener are left as they are.
         */
        private fun setViewVisible(view: View, visible: Boolean, listener: View.OnClickListener?) {
            if (visible) {
                view.visibility = View.VISIBLE
                listener?.let {
                    view.isClickable = true
                    view.setOnClickListener(it)
                }
            } else {
                view.visibility = View.GONE
                view.setOnClickListener(null)
                view.isClickable = false
            }
        }

        /**
         * The FAQ icon uses this holder as its listener, while the expand icon is only shown and
         * never made clickable here; taps on an expandable section go through the whole row
         * instead.
         */
        private fun bindSection(data: DeviceDataType.SectionDataType) {
            titleView.setText(data.titleResId)
            setViewVisible(faqIcon, data.faqVisible, this)
            setViewVisible(expandIcon, data.expandable, null)

            rootView.isClickable = data.expandable
            if (data.expandable) {
                rootView.setOnClickListener { onClick(it) }
            }

            // The icon follows the holder's current item rather than data: the collapse drawable
            // when that item is an expanded section, the expand drawable otherwise, including when
            // the item is null or not a section.
            expandIcon.setImageResource(
                if ((item as? DeviceDataType.SectionDataType)?.expanded == true)
                    R.drawable.ic_list_item_collapse
                else R.drawable.ic_list_item_expand
            )
        }

        override fun bindData(data: DeviceDataType) {
            bindSection(data as DeviceDataType.SectionDataType)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
