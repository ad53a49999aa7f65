/*
 * Binds an ImageItem by loading its url into the row view with a placeholder drawable and
 * registering the holder for clicks; a null item leaves the view unchanged.
 */
package app.permissions

import android.widget.ImageView
import app.list.ItemViewHolder
import app.ui.common.loadImage
import io.mirilin.ecogenie.feneecohome.R
import widget.ImageItemView

class ImageViewHolder(itemView : ImageItemView) : ItemViewHolder<ImageItem>(itemView) {

    override fun onBind(item: ImageItem?) {
        item?.run {
            itemView.setOnClickListener(this@ImageViewHolder)

            (itemView as ImageView).loadImage(url, R.drawable.bg_post_icon_placeholder)
        }

    }

}
