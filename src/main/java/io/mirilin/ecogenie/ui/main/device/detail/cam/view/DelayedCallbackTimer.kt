/*
 * Counts down three seconds in one-second ticks, ignores the ticks, then runs the callback once.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.os.CountDownTimer

class DelayedCallbackTimer(
    val onFinishCallback: () -> Unit
) : CountDownTimer(3000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        onFinishCallback()
    }
}
