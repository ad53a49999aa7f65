package io.mirilin.ecogenie.ui.devicesetup.general

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import devicesetup.SetupGuideFragmentBase
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import setup.SetupStep

class DeviceSetupGuideFragment : SetupGuideFragmentBase() {
    private val viewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutRes: Int?
        get() = R.layout.fragment_device_setup_guide

    override val menuRes: Int?
        get() = R.menu.main_options

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.opt_dismiss -> {
            findNavController().navigateUp()
            // Returning true marks the dismiss item as handled.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        FirebaseHelper.logScreenView(
            "view_${viewModel.deviceModel.raw}_setup_intro",
            "DeviceSetupGuideFragment"
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the animation replays after returning to this screen. A null
        // setupStep only skips the animation here, while onViewCreated throws on it.
        viewModel.setupStep?.run {
            val res = lottieIntroRes
            requireView().findViewById<LottieAnimationView>(R.id.animImage).apply {
                // lottieIntroRes is a string resource, and its text is passed to setAnimation as
                // the animation name.
                setAnimation(this@DeviceSetupGuideFragment.context?.getString(res))
            }

            requireView().findViewById<LottieAnimationView>(R.id.animImage).playAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationVisible(false)

        requireView().findViewById<LottieAnimationView>(R.id.animImage).applyDynamicColor()

        requireView().findViewById<TextView>(R.id.title).text =
            view.context.getString(viewModel.setupStep!!.guideHeadlineRes)
        requireView().findViewById<TextView>(R.id.description).text =
            view.context.getString(viewModel.setupStep!!.guideRes)

        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).setOnClickListener {
            // The step is set before branching, so it changes even when no navigation follows.
            viewModel.setStep(SetupStep.PAIRING)
            // A null deviceType or Unknown leaves the user on this screen.
            viewModel.deviceType?.let {
                when (it) {
                    DeviceType.NonConnectablePairing -> navigateToReadyForNonConnectablePairing()
                    DeviceType.Scan -> navigateToReadyForScan()
                    DeviceType.Unknown -> {
                        /* Do Nothing */
                    }
                }
            }
        }
    }
}
