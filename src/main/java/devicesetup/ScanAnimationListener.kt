/*
 * Drives the scan screen from an animation's lifecycle. When the animation ends without a cancel,
 * it swaps the fragment's deviceScanAnim view to the scan animation, which loops forever. It also
 * sets the countdown title to a prompt picked from the view model's device model.
 */
package devicesetup

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import io.mirilin.ecogenie.architecture.ui.widgets.CircleCountdown
import io.mirilin.ecogenie.feneecohome.R
import androidx.fragment.app.Fragment
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class ScanAnimationListener(private val fragment: Fragment, private val setupViewModel: DeviceSetupViewModel) :
    Animator.AnimatorListener {
    /** Set when the scan stops the animation: a cancelled animation also ends, and stays stopped. */
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        // Clearing the flag on each start keeps a cancel from an earlier run from suppressing this
        // run's end.
        cancelled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        // requireView throws if the fragment has no view when the end callback arrives.
        fragment.requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).apply {
            setAnimation(fragment.getString(R.string.lottie_scan_ble_device))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        fragment.requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown).apply {
            // CUBE and ATTO get their own press-the-button prompt, and every other model gets the
            // generic searching text.
            title = when (setupViewModel.deviceModel) {
                NDDeviceModel.CUBE -> fragment.getString(R.string.str_set_cube_scan_press_button)
                NDDeviceModel.ATTO -> fragment.getString(R.string.str_set_atto_scan_press_button)
                else -> fragment.getString(R.string.str_set_searching)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
