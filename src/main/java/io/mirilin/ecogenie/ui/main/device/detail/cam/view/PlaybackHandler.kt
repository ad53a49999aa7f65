package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.os.Handler
import android.os.Looper
import android.os.Message


class PlaybackHandler(
    private val owner: CameraPlaybackController,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Shifting the position right by 3 groups values: 80 and 85 both give 10, so the display refreshes
        // only when the counter changes.
        owner.player?.let { it.currentPosition.toInt() shr 3 }?.also { newCounter ->
            if (owner.counter != newCounter) {
                owner.counter = newCounter
                owner.updateProgressDisplay()
            }

            // Re-posts after updateIntervalMs only while the player is playing. Otherwise the loop stops.
            owner.player?.takeIf { it.isPlaying }?.also {
                owner.handler.sendEmptyMessageDelayed(0, owner.updateIntervalMs)
            }
        }
    }
}
