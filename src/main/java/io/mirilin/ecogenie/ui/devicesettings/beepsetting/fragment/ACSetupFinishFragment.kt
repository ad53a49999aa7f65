/*
 * Final screen of the air-con setup flow, reading the brand, model and remote choices that earlier
 * steps stored in the shared activity-scoped view model. While its view exists it hides the up
 * button and action bar, and onDestroyView shows them again. Back and Done both finish the whole
 * activity rather than returning to a previous step.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel
import io.mirilin.ecogenie.ui.extension.applyDynamicColor

class ACSetupFinishFragment : NDBaseFragment() {

    override val menuResId: Int? = null

    override val layoutResId: Int? = R.layout.fragment_device_setup_finish

    private val viewModel: BeepAirConViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle limits the back override to while this
        // screen is active.
        requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                activity?.finish()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the hiding done in onViewCreated so other screens of the activity get their
        // toolbar back.
        setUpButtonVisible(true)
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(false)
        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        requireView().findViewById<LottieAnimationView>(R.id.finishImage).run {
            applyDynamicColor()
        }

        requireView().findViewById<TextView>(R.id.deviceName).let {
            // The model name takes priority over the remote name, with "--" if neither is chosen.
            // For example, brand "A", no model and remote "R" gives "A (R)".
            it.text = viewModel.brandSetting.selectedItem?.name +
                    " (${viewModel.modelSetting.selectedItem?.name ?: viewModel.remoteSetting.selectedItem?.name ?: "--"})"
        }

        requireView().findViewById<TextView>(R.id.headline).let {
            it.text = getString(R.string.set_ac_finish)
        }

        requireView().findViewById<TextView>(R.id.subtitle).let {
            it.text = getString(R.string.set_ac_success)
        }

        requireView().findViewById<View>(R.id.doneButton)
            .setOnClickListener { activity?.finish() }
        // The shared layout's Next button is hidden, leaving Done as the only way forward.
        requireView().findViewById<View>(R.id.deviceSetupNextButton).visibility = View.GONE
    }

    companion object {

        const val ZERO_VALUE = 0
    }
}
