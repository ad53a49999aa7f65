/*
 * Shows an access-point-mode guide step in device setup, with a step counter, a looping Lottie
 * animation and two buttons. The DeviceSetupViewModel is scoped to the activity, so the progress
 * range and gateway UUID are shared with other fragments of the same activity. onCreateView binds
 * the lateinit view fields, and onViewCreated relies on them being set. Next navigates to soft-AP
 * provisioning with the gateway UUID; Skip goes straight to the all-done screen.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentApmodeGuideBinding
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment

class APModeGuideFragment : NDBaseFragment() {
    /**
     * Also used directly in onCreateView to inflate the layout.
     */
    override val layoutResId: Int = R.layout.fragment_apmode_guide

    lateinit var setupStepsText: TextView
    lateinit var apModeAnimation: LottieAnimationView

    lateinit var nextButton: FilledButton

    lateinit var skipButton: OutlinedButton

    /**
     * Emptied both when the view is destroyed and when clearCachedEntries is called.
     */
    private var cache: LinkedHashMap<Int, View> = LinkedHashMap()

    private val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    companion object {
        private const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpButtonVisible(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the returned root is detached and the
        // fragment manager adds it to the container itself.
        val binding: FragmentApmodeGuideBinding =
            FragmentApmodeGuideBinding.bind(inflater.inflate(layoutResId, null, false))
        setupStepsText = binding.deviceSetupSteps
        apModeAnimation = binding.apModeAnim
        binding.apModeAnim.applyDynamicColor()
        nextButton = binding.deviceSetupNextButton
        skipButton = binding.deviceSkipButton

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // currentDestination can be null, and then the step label keeps the text from the layout.
        val currentDest = findNavController().currentDestination
        currentDest?.let { currentDestination ->
            setupStepsText.text =
                formatSteps(view.context, deviceSetupViewModel.getProgressRange(currentDestination.id))
        }

        nextButton.setOnClickListener {
            // orEmpty turns a null gatewayUuid into an empty string for the navigation argument.
            findNavController().navigate(APModeGuideFragmentDirections.actionApModeGuideFragmentToSoftApProvisionFragment(deviceSetupViewModel.gatewayUuid.orEmpty()))
        }

        skipButton.setOnClickListener {
            findNavController().navigate(APModeGuideFragmentDirections.actionApModeGuideFragmentToDeviceSetupAllDoneFragment())
        }

        apModeAnimation.setAnimation(getString(R.string.lottie_ap_mode))
        // INFINITE keeps the animation looping until the view is torn down.
        apModeAnimation.repeatCount = LottieDrawable.INFINITE
        apModeAnimation.playAnimation()

    }

    override val menuResId: Int? = null

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun clearCachedEntries() {
        cache.clear()
    }
}
