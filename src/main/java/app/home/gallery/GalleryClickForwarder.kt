/*
 * Forwards a gallery item click to the owning post holder's click listener, reporting the holder's
 * item instead of the clicked one; without a listener nothing happens.
 */
package app.home.gallery

import android.view.View
import app.list.ListItem
import app.listeners2.ViewItemListener
import app.ui.model.PostViewHolderData
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.PostViewHolder

class GalleryClickForwarder(private val holder: PostViewHolder<PostViewHolderData>) :
    ViewItemListener<ListItem> {
    override fun onItemClick(view: View?, position: Int, item: ListItem?) {
        holder.clickListener?.onItemClick(view, position, holder.item)
    }
}
