/*
 * Binds a channel entry to a SettingItemCell row: it shows the item's number as the title and its
 * label as the description, sets hasNext and sends row clicks to this holder.
 */
package app.renvetro

import android.view.View
import app.list.ListItem
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData
import ui.widget.SettingItemCell

class GalbeRoDetailViewHolder(view: View) : GalbeRoBaseViewHolder(view) {

    /**
     * The constructor casts the row view, so any layout other than a SettingItemCell makes
     * construction throw ClassCastException.
     */
    val channelView = view as SettingItemCell

    override fun onBind(item: ListItem?) {
        val viewHolderData = item as GalbeRoViewHolderData

        itemView.setOnClickListener(this)

        viewHolderData.run {
            // Only the ChannelItemData subtype is accepted; any other subtype throws
            // ClassCastException.
            this as GalbeRoViewHolderData.ChannelItemData
            channelView.titleValue = number
            channelView.descriptionValue = label
            channelView.hasNext = true
        }
    }

}
