/*
 * Shows paged NDServiceV2 services with PagingDataAdapter, wrapping each loaded item in
 * ListItemData.ServiceV2ItemData when it is bound. The adapter acts as every holder's click
 * listener: it unwraps the clicked row to its NDServiceV2 and forwards it to clickListener. The
 * diff callback pairs items by uuid and turns a change into a PayloadData. When payloads arrive,
 * the holder gets a partial bind and then each payload in turn.
 */
package app.service.list

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.listeners2.ViewItemListener
import app.service.item.ListItemData
import app.service.item.PayloadData
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import service.holder.ServiceV2ViewHolder

class ServiceListAdapter : PagingDataAdapter<NDServiceV2, ServiceV2ViewHolder>(DIFF_CALLBACK), ViewItemListener<ListItemData.ServiceV2ItemData> {

    /**
     * Receives the unwrapped service for each click; while it is null, clicks are dropped.
     */
    var clickListener: ViewItemListener<NDServiceV2>? = null

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NDServiceV2>() {
            // uuid is left out here because areItemsTheSame has already matched it.
            override fun areContentsTheSame(oldItem: NDServiceV2, newItem: NDServiceV2): Boolean =
                oldItem.name == newItem.name
                        && oldItem.icon == newItem.icon
                        && oldItem.summary == newItem.summary
                        && oldItem.status == newItem.status
                        && oldItem.activatePageUrl == newItem.activatePageUrl
                        && oldItem.activateDescription == newItem.activateDescription
                        && oldItem.isRedirected == newItem.isRedirected

            override fun areItemsTheSame(oldItem: NDServiceV2, newItem: NDServiceV2): Boolean =
                oldItem.uuid == newItem.uuid

            // activatePageUrl is not compared here, so a change in it alone still yields
            // Unchanged, even though areContentsTheSame reports the item as changed.
            override fun getChangePayload(oldItem: NDServiceV2, newItem: NDServiceV2): Any? {
                return if (oldItem.uuid == newItem.uuid
                    && oldItem.name == newItem.name
                    && oldItem.icon == newItem.icon
                    && oldItem.summary == newItem.summary
                    && oldItem.status == newItem.status
                    && oldItem.activateDescription == newItem.activateDescription
                    && oldItem.isRedirected == newItem.isRedirected
                ) PayloadData.Unchanged else PayloadData.BindPayload
            }
        }
    }

    override fun onItemClick(v: View?, position: Int, data: ListItemData.ServiceV2ItemData?) {
        // Only the wrapped NDServiceV2 is passed on, so the listener never sees the ListItemData
        // wrapper.
        clickListener?.onItemClick(v, position, data?.item)
    }

    override fun onBindViewHolder(holder: ServiceV2ViewHolder, position: Int) {
        // getItem returns null for an item that is not loaded yet. Nothing is bound then, so the
        // holder keeps whatever it showed before.
        getItem(position)?.let { holder.bind(ListItemData.ServiceV2ItemData(it)) }
    }

    override fun onBindViewHolder(holder: ServiceV2ViewHolder, position: Int, payloads: MutableList<Any>) {
        getItem(position)?.let {
            // A new wrapper is built on each bind, so the holder always gets the current item.
            val data = ListItemData.ServiceV2ItemData(it)
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                holder.bind(data, false)
                // Payloads that are not PayloadData become null through the safe cast and are
                // skipped.
                payloads.map { it as? PayloadData }
                    .forEach { payload ->
                        payload?.let {
                            holder.dispatchPayload(data, it)
                        }
                    }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceV2ViewHolder {
        val view = ServiceItemView(parent.context, null)
        val holder = ServiceV2ViewHolder(view)
        // Every holder reports clicks to this adapter, which then forwards them through
        // onItemClick.
        holder.clickListener = this
        return holder
    }

}
