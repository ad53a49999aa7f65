/*
 * Handles taps on the video view, and the construction mode picks the branch. Mode 0 forwards the
 * tap to the full-screen callback, and any other mode toggles the playback controls with fade
 * animations.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class NDVideoViewClickListener implements View.OnClickListener {
    public final NDVideoView videoView;
    public final int mode;

    public NDVideoViewClickListener(NDVideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    // Mode 0 forwards the tap to the full-screen callback. With no callback set, the tap does
                    // nothing.
                    Function0<Unit> action = videoView.getFullScreenCallback();
                    if (action != null) {
                        action.invoke();
                    }
                    break;
                }
            default:
                {
                    // Any pending countdown is cancelled and the field is cleared before toggling,
                    // so no timer from an earlier tap is still running after this one.
                    DelayedCallbackTimer timer = videoView.countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    videoView.countDownTimer = null;
                    NDVideoView.ControlsAnimatorState state = videoView.controlsState;
                    // Toggle the controls: hide them if shown or fading in, otherwise show them
                    switch (state) {
                        case SHOW:
                        case ON_FADE_IN:
                            // Cancelling the opposite animator before starting one keeps both
                            // fades from running at once, so a tap during a fade-in reverses it
                            // into a fade-out.
                            videoView.fadeInAnimator.cancel();
                            videoView.fadeOutAnimator.start();
                            break;
                        // Every state other than SHOW and ON_FADE_IN lands here and starts the
                        // fade-in.
                        default:
                            videoView.fadeOutAnimator.cancel();
                            videoView.fadeInAnimator.start();
                            break;
                    }
                    break;
                }
        }
    }
}
