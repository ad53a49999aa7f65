/*
 * Shows section headers and two kinds of service rows in one RecyclerView. Each ListItemData
 * subclass maps to a view type, and the view type picks the holder; every holder gets the
 * adapter's listener. MixedDiffCallback pairs rows by subclass and compares their displayed
 * fields. For a changed row it returns a PayloadData, which bindPayloads hands to the holder after
 * a partial bind.
 */
package app.service.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.DiffPayloadCallback
import app.list.ItemViewHolder
import app.service.item.ListItemData
import app.service.item.PayloadData
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView
import serviceview.ServiceSectionView
import service.holder.BindingViewHolder
import service.holder.SectionViewHolder
import service.holder.ServiceV1ViewHolder
import service.holder.ServiceV2ViewHolder

/**
 * The diff callback comes from the companion object, because a constructor argument cannot use an
 * instance property.
 */
class MixedListAdapter : NDConcurrentRecyclerViewAdapter<ItemViewHolder<ListItemData>, ListItemData, PayloadData>(DIFF_CALLBACK) {

    /**
     * These view-type ids must stay distinct from each other and from the literal 0 used for
     * sections, or getItemViewType and createItemView would pick the wrong holder.
     */
    private val serviceViewType = 1
    private val legacyServiceViewType = 2

    /**
     * The when has no else branch, so these three cases cover every ListItemData. For example, a
     * ServiceItem at position 3 returns 2.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItems()[position]) {
        is ListItemData.SectionData -> 0
        is ListItemData.ServiceV2ItemData -> serviceViewType
        is ListItemData.ServiceItem -> legacyServiceViewType
    }

    /**
     * Both service view types build a ServiceItemView, but type 1 wraps it in the V2 holder and
     * type 2 in the V1 holder.
     */
    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder<ListItemData> {
        val holder = when (viewType) {
            0 -> SectionViewHolder(ServiceSectionView(parent.context, null))
            serviceViewType -> ServiceV2ViewHolder(ServiceItemView(parent.context, null))
            legacyServiceViewType -> ServiceV1ViewHolder(ServiceItemView(parent.context, null))
            else -> throw Exception("not handle this ui viewType $viewType")
        }
        (holder as ItemViewHolder<ListItemData>).clickListener = listener
        // The click listener is attached once, at creation, so recycled holders keep it.
        return holder as ItemViewHolder<ListItemData>
    }

    override fun bindPayloads(holder: ItemViewHolder<ListItemData>, position: Int, payloads: MutableList<PayloadData>) {
        // Every holder made in createItemView must be a BindingViewHolder, or this cast throws.
        val holder = holder as BindingViewHolder<ListItemData>

        val listItem = getItems()[position]
        val payloads = payloads as ArrayList<PayloadData>
        // With no payloads the row gets a full bind through onBindViewHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // When payloads exist, the row is first bound with false and then each payload is
            // applied in the order received.
            holder.bind(listItem, false)

            payloads.forEach { holder.dispatchPayload(listItem, it) }
        }
    }

    /**
     * Pairs rows by subclass only. Contents are compared on the fields each row shows, and a
     * change is reduced to either Unchanged or BindPayload.
     */
    class MixedDiffCallback : DiffPayloadCallback<ListItemData, PayloadData>() {

        /**
         * Any two rows of the same subclass count as the same item. For example, two different
         * sections are paired, and only their titles and subtitles are then compared.
         */
        override fun areItemsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean {
            return when (oldItem) {
                is ListItemData.SectionData -> {
                    newItem is ListItemData.SectionData
                }
                is ListItemData.ServiceItem -> {
                    newItem is ListItemData.ServiceItem
                }
                is ListItemData.ServiceV2ItemData -> {
                    newItem is ListItemData.ServiceV2ItemData
                }
            }
        }

        override fun areContentsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean =
            when (oldItem) {
                is ListItemData.SectionData -> {
                    // The safe cast turns a new item of another subclass into null, which makes
                    // the first comparison false.
                    val newItem = newItem as? ListItemData.SectionData
                    oldItem.title == newItem?.title
                            && oldItem.subtitle == newItem.subtitle
                }
                is ListItemData.ServiceItem -> {
                    val oldItem = oldItem.item
                    val newItem = (newItem as? ListItemData.ServiceItem)?.item
                    oldItem.id == newItem?.id
                            && oldItem.name == newItem.name
                            && oldItem.icon == newItem.icon
                            && oldItem.description == newItem.description
                            && oldItem.status == newItem.status
                            && oldItem.isRedirected == newItem.isRedirected
                            && oldItem.activateDescription == newItem.activateDescription
                            && oldItem.activatePageUrl == newItem.activatePageUrl
                }
                is ListItemData.ServiceV2ItemData -> {
                    val oldItem = oldItem.item
                    val newItem = (newItem as? ListItemData.ServiceV2ItemData)?.item
                    oldItem.uuid == newItem?.uuid
                            && oldItem.name == newItem.name
                            && oldItem.icon == newItem.icon
                            && oldItem.summary == newItem.summary
                            && oldItem.status == newItem.status
                            && oldItem.activatePageUrl == newItem.activatePageUrl
                            && oldItem.activateDescription == newItem.activateDescription
                            && oldItem.isRedirected == newItem.isRedirected
                }
            }

        /**
         * Sections always return BindPayload, so a changed section is always rebound.
         */
        override fun getChangePayload(oldItem: ListItemData, newItem: ListItemData): PayloadData {
            return when (oldItem) {
                is ListItemData.SectionData -> {
                    PayloadData.BindPayload
                }
                is ListItemData.ServiceV2ItemData -> {
                    val oldItem = oldItem.item
                    val newItem = (newItem as? ListItemData.ServiceV2ItemData)?.item
                    // activatePageUrl is compared in areContentsTheSame but not here. A change in
                    // activatePageUrl alone therefore marks the row changed yet yields Unchanged.
                    if (oldItem.uuid == newItem?.uuid
                        && oldItem.name == newItem.name
                        && oldItem.icon == newItem.icon
                        && oldItem.summary == newItem.summary
                        && oldItem.status == newItem.status
                        && oldItem.activateDescription == newItem.activateDescription
                        && oldItem.isRedirected == newItem.isRedirected
                    ) PayloadData.Unchanged else PayloadData.BindPayload
                }
                is ListItemData.ServiceItem -> {
                    val oldItem = oldItem.item
                    val newItem = (newItem as? ListItemData.ServiceItem)?.item
                    // As with V2 rows, activatePageUrl is absent here. A ServiceItem differing
                    // only in that URL gets Unchanged.
                    if (oldItem.id == newItem?.id
                        && oldItem.name == newItem.name
                        && oldItem.icon == newItem.icon
                        && oldItem.description == newItem.description
                        && oldItem.status == newItem.status
                        && oldItem.isRedirected == newItem.isRedirected
                        && oldItem.activateDescription == newItem.activateDescription
                    ) PayloadData.Unchanged else PayloadData.BindPayload
                }
            }
        }

    }

    companion object {
        /**
         * One stateless callback instance is shared by every adapter instance.
         */
        private val DIFF_CALLBACK = MixedDiffCallback()
    }
}
