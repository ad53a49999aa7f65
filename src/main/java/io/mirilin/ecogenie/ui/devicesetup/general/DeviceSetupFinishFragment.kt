/*
 * Shows the final screen of device setup and decides where the user goes next. It reads the device
 * model, name, host UUID, setup step and available device type from the activity-scoped
 * DeviceSetupViewModel, which earlier setup screens share. The action bar is hidden in
 * onViewCreated and shown again in onDestroyView, so the two calls bracket the view's lifetime.
 * From here the user can restart at the entry screen, open the Beep air-con setup, or end the
 * activity with RESULT_OK, while back press finishes it without setting a result here.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import devicesetup.SetupFinishFragmentBase
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import app.ui.common.navigateIfActionExists

class DeviceSetupFinishFragment : SetupFinishFragmentBase() {
    val viewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutResId: Int?
        get() = R.layout.fragment_device_setup_finish

    override val menuResId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press leaves the whole setup flow
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.let { activity ->
            activity.supportActionBar?.show()
        }
    }

    override fun onResume() {
        super.onResume()

        FirebaseHelper.instance.logScreenView(
            "view_${viewModel.deviceModel.raw}_setup_complete",
            "DeviceSetupFinishFragment"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.let { activity ->
            activity.supportActionBar?.hide()
        }

        requireView().findViewById<LottieAnimationView>(R.id.finishImage).applyDynamicColor()

        // Falls back to the host UUID when no device name was stored, so a null deviceName shows
        // hostUuid instead.
        requireView().findViewById<TextView>(R.id.deviceName).text = viewModel.deviceName ?: viewModel.hostUuid
        // A "subtitle" argument overrides the default success text, which is derived from the
        // current setup step.
        requireView().findViewById<TextView>(R.id.subtitle).text =
            arguments?.getString("subtitle") ?: run {
                view.context.getString(viewModel.setupStep.getSuccessRes())
            }

        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).setOnClickListener {
            navigateToEntry()
        }
        requireView().findViewById<View>(R.id.doneButton).setOnClickListener { onDone() }
    }

    /** Done: a Beep goes on to its air-con remote setup, anything else returns to the device list. */
    fun onDone() {
        val uuid = arguments?.getString("uuid")
        // Both conditions are needed: a Beep with no "uuid" argument takes the ordinary return
        // path instead.
        if (viewModel.availableDevice == NDAvailableDevice.BEEP && uuid != null) {
            findNavController().navigate(R.id.action_deviceSetupFinishFragment_to_beepAirconSettingActivity, bundleOf("uuid" to uuid))
            // Finishing right after starting the air-con activity lets it replace this setup
            // activity rather than sit on top of it.
            activity?.finish()
        } else {
            returnDeviceView()
        }
    }

    fun returnDeviceView() {
        activity?.run {
            // Only this done path sets RESULT_OK in this fragment.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun navigateToEntry() {
        findNavController().navigateIfActionExists(
            R.id.action_deviceSetupFinishFragment_to_deviceSetupEntryFragment
        )
    }
}
