package runnables

import android.view.View
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView

/**
 * Shows a camera's online state on its player (NDVideoView.setCamOnline posts it; kind 1 is that
 * player): offline, the live badge is off and going live is not offered.
 */
class CamOnlineUpdater(private val view: NDVideoView, private val online: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 1) return
        view.liveIndicator.visibility = if (online && view.inLive) View.VISIBLE else View.GONE
        view.goToLiveButton.isEnabled = online && !view.inLive
    }
}
