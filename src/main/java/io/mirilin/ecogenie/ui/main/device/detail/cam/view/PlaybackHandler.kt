package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.os.Handler
import android.os.Looper
import android.os.Message

import p.x0_2

class PlaybackHandler(
    private val owner: CameraPlaybackController,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Shifting N() right by 3 groups values: 80 and 85 both give 10, so the display refreshes
        // only when the counter changes.
        owner.player?.let { it.N().toInt() shr 3 }?.also { newCounter ->
            if (owner.counter != newCounter) {
                owner.counter = newCounter
                owner.updateProgressDisplay()
            }

            // Re-posts after updateIntervalMs only while w() holds. Otherwise the loop stops.
            owner.player?.takeIf(x0_2::w)?.also {
                owner.handler.sendEmptyMessageDelayed(0, owner.updateIntervalMs)
            }
        }
    }
}
