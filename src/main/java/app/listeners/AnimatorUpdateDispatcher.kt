/*
 * Applies each ValueAnimator frame to a target chosen by kind: kind 1 sets the progress of
 * AnimatedControls, and every other kind fades an NDVideoView's controls.
 */
package app.listeners

import android.animation.ValueAnimator
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView

class AnimatorUpdateDispatcher(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> {
                val v = target as AnimatedControls
                v.setAnimationProgress(animation.animatedValue as Float)
            }
            else -> {
                val v = target as NDVideoView
                val value = animation.animatedValue as Float
                v.fullScreenButton.alpha=value
                // The play/pause button fades only while a playback source is present, but the
                // fullscreen button fades on every frame.
                if(v.hasPlaybackSource()) {
                    v.playerPlayPause.alpha=value
                }
            }
        }
    }

}
