/*
 * No-event row that adds nothing to the base holder's empty binding.
 */
package ui.cam.playback

import android.view.View

class NoEventItemHolder(view: View) : CamItemHolder<CamItem.NoEventItem>(view)
