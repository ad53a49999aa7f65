/*
 * Binds a LatestEvent into a NotificationItemView and sends the view's actions to the holder's
 * onClick; a null item leaves the view's data unchanged.
 */
package io.mirilin.ecogenie.ui.main.home.entry.component

import app.list.ItemViewHolder
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent

class NotificationItemHolder(val notificationItemView: NotificationItemView) : ItemViewHolder<LatestEvent>(notificationItemView) {
    override fun onBind(item: LatestEvent?) {
        notificationItemView.actionHandler = { onClick(it) }
        item?.let {
            notificationItemView.data = it
        }
    }

}
