/*
 * Linked-with row whose whole view sends taps to the holder's click handling.
 */
package ui.cam.playback

import android.view.View

class LinkedWithItemHolder(view: View) : CamItemHolder<CamItem.LinkedWithItem>(view) {
    init {
        view.setOnClickListener(this)
    }
}
