/*
 * Recycler adapter that builds every row, whatever its view type, from a new ImageItemView made
 * from the parent's context.
 */
package app.permissions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.ItemViewHolder
import ui.adapter.BaseRecyclerAdapter
import widget.ImageItemView

class ImageAdapter : BaseRecyclerAdapter<ImageItem>() {

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemViewHolder<ImageItem> {

        return ImageViewHolder(ImageItemView(parent.context))
    }
}
