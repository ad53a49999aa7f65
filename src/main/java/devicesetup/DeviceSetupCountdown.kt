/*
 * Counts down one minute in one-second ticks, posting each remaining time in milliseconds to the
 * view model's countdownState wrapped in an Event.
 */
package devicesetup

import android.os.CountDownTimer
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.architecture.util.Event

class DeviceSetupCountdown(
    private val viewModel: DeviceSetupViewModel
) : CountDownTimer(60000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        viewModel.countdownState.postValue(Event(millisUntilFinished))
    }

    override fun onFinish() {
        // -1 marks completion and cannot be mistaken for a remaining time.
        viewModel.countdownState.postValue(Event(-1L))
    }
}
