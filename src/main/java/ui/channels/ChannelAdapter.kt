/*
 * A recycler adapter whose layout depends on the constructor's type. Type 0 takes each view type
 * from the item's GalbeRoViewHolderData. Rows of type ChannelItem become SettingItemCell detail
 * holders, and every other row inflates item_add_new as an action holder. Both holder kinds get
 * this adapter as their click listener. Any other type makes ImagePageHolder pages, and only type
 * 1 resets the page zoom on detach.
 */
package ui.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.ItemViewHolder
import app.list.ListItem
import app.renvetro.GalbeRoActionViewHolder
import app.renvetro.GalbeRoDetailViewHolder
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation.model.GalbeRoViewHolderData
import io.mirilin.ecogenie.ui.gallery.ImagePageHolder
import ui.adapter.BaseRecyclerAdapter
import ui.widget.SettingItemCell

/**
 * Type 0 shows GalbeRoViewHolderData rows with detail and action holders. Any other value shows
 * ImagePageHolder pages.
 */
class ChannelAdapter(private val type: Int) : BaseRecyclerAdapter<ListItem>() {

    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> {
                // With type 0 every item must be a GalbeRoViewHolderData, or this cast throws
                // ClassCastException.
                val info = getItems()[position] as GalbeRoViewHolderData
                info.viewType.type
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The viewType checked here comes from getItemViewType, so for type 0 it is a
     * GalbeRoViewHolderData view type value.
     */
    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder<ListItem> {
         when (type) {
            0 -> {
                // Any view type other than ChannelItem falls through to the action holder.
                val holder     = if (viewType == GalbeRoViewHolderData.ViewType.ChannelItem.type) {
                    val cell = SettingItemCell(parent.context, null)
                    GalbeRoDetailViewHolder(cell).also {
                        it.clickListener = this
                    }
                } else {
                    GalbeRoActionViewHolder(inflater.inflate(R.layout.item_add_new, parent, false)).also {
                        it.clickListener = this
                    }
                }

                // Unchecked cast: both holder classes are treated as ItemViewHolder of ListItem.
                return holder as ItemViewHolder<ListItem>
            }
            else ->  {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.home_image_gallery_item, parent, false)
                return ImagePageHolder(itemView) as ItemViewHolder<ListItem>
            }
        }

    }

    /**
     * Only type 1 resets zoom, so type 0 and any other value go to the base handler.
     */
    override fun onViewDetachedFromWindow(holder: ItemViewHolder<ListItem>) {
        when (type) {
            1 -> {
                (holder as ImagePageHolder).touchImage.also {
                    // Zoom is set to 1 and then reset, so a recycled page shows unzoomed when it
                    // is reused.
                    it.currentZoom = 1f
                    it.resetZoom()
                }
            }
            else -> super.onViewDetachedFromWindow(holder)
        }
    }
}
