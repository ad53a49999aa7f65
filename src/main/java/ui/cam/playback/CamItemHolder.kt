/*
 * Base holder for playback rows, with an onBind that does nothing by default.
 */
package ui.cam.playback

import android.view.View
import app.list.ItemViewHolder

abstract class CamItemHolder<DATA : CamItem>(view: View) : ItemViewHolder<DATA>(view) {
    override fun onBind(item: DATA?) {
    }
}
