/*
 * Forwards a list item click to an optional callback with the clicked view and camera item,
 * dropping the position.
 */
package app.ui.camdetail

import android.view.View
import app.listeners2.ViewItemListener
import ui.cam.playback.CamItem

class ItemClickListener(private val callback: ((View, CamItem) -> Unit)?) : ViewItemListener<CamItem> {
    override fun onItemClick(view: View?, position: Int, data: CamItem?) {
        // A null view or item is ignored.
        if (view == null || data == null) return
        callback?.invoke(view, data)
    }
}
