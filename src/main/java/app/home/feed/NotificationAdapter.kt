/*
 * Shows latest events as notification rows, letting LatestEventDiffCallback decide which rows
 * match and when their content changed.
 */
package app.home.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.ItemPayload
import app.list.ItemViewHolder
import io.mirilin.ecogenie.architecture.ui.recyclerview.adapter.NDConcurrentRecyclerViewAdapter
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemHolder
import io.mirilin.ecogenie.ui.main.home.entry.component.NotificationItemView

class NotificationAdapter :
    NDConcurrentRecyclerViewAdapter<ItemViewHolder<LatestEvent>, LatestEvent, ItemPayload>(LatestEventDiffCallback()) {

    override fun createItemView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LatestEvent> {
        // The view type and inflater are ignored: every row is a NotificationItemView built in
        // code and wrapped in a NotificationItemHolder, which the cast in bindPayloads relies on.
        val view = NotificationItemView(parent.context)
        return NotificationItemHolder(view)
    }

    override fun bindPayloads(
        holder: ItemViewHolder<LatestEvent>,
        position: Int,
        payloads: MutableList<ItemPayload>
    ) {
        (holder as NotificationItemHolder).run {

        }
    }
}
