/*
 * Routes a ValueAnimator's per-frame Float to one of three targets, chosen by kind when the
 * listener is built. Each branch casts target to the type it expects, so a mismatched target and
 * kind throws ClassCastException on the first frame.
 */
package app.listeners

import android.animation.ValueAnimator
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView
import io.mirilin.ecogenie.ui.main.device.entry.component.RingView

// Shared animator listener; [kind] selects which target receives the animated value.
class AnimatorUpdateListener(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                target as FloatUpdater
                target.update(animation.animatedValue as Float)
            }
            1 -> {
                target as NDVideoView
                val animatedValue = animation.animatedValue as Float
                with(target) {
                    fullScreenButton.alpha = animatedValue
                    // The play/pause control fades only when a playback source exists; otherwise
                    // it keeps its earlier alpha while the fullscreen button fades.
                    if (hasPlaybackSource()) {
                        playerPlayPause.alpha = animatedValue
                    }
                }
            }
            else -> {
                target as RingView
                val animatedValue = animation.animatedValue as Float
                target.currentValue = animatedValue
            }
        }
    }
}
