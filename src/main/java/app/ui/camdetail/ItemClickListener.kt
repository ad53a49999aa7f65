package app.ui.camdetail

import android.view.View
import app.listeners2.ViewItemListener
import ui.cam.playback.CamItem

class ItemClickListener(private val callback: ((View, CamItem) -> Unit)?) : ViewItemListener {
    override fun onItemClick(view: View?, position: Int, item: Any?) {
        // The nullable cast still throws ClassCastException for a non-null item that is not a
        // CamItem, while a null view or item is ignored.
        val camItem = item as CamItem?
        if (view == null || camItem == null) return
        callback?.invoke(view, camItem)
    }
}
