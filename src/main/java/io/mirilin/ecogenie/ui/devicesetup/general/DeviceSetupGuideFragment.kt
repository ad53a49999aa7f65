/*
 * Shows the introductory guide for the current setup step, with a Lottie animation, headline and
 * description chosen from the step held in the activity-scoped DeviceSetupViewModel. The texts are
 * set once in onViewCreated. The animation is loaded and played in onStart, so it starts again
 * each time the fragment becomes visible. The dismiss menu item navigates up, and the next button
 * hands control to DeviceSetupClickListener.
 */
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

class DeviceSetupGuideFragment : SetupGuideFragmentBase() {
    val viewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutResId: Int?
        get() = R.layout.fragment_device_setup_guide

    override val menuResId: Int?
        get() = R.menu.main_options

    /**
     * Only opt_dismiss is handled here, and every other item goes to the base class, whose return
     * value is passed through.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.opt_dismiss -> {
            findNavController().navigateUp()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        FirebaseHelper.instance.logScreenView(
            "view_${viewModel.deviceModel.raw}_setup_intro",
            "DeviceSetupGuideFragment"
        )
    }

    override fun onStart() {
        super.onStart()

        viewModel.setupStep.run {
            val res = getLottieIntroRes()
            requireView().findViewById<LottieAnimationView>(R.id.animImage).apply {
                // The step supplies a string resource, and that resource's text is passed as the
                // animation's asset name.
                setAnimation(this@DeviceSetupGuideFragment.context?.getString(res))
            }

            requireView().findViewById<LottieAnimationView>(R.id.animImage).playAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)

        requireView().findViewById<LottieAnimationView>(R.id.animImage).applyDynamicColor()

        requireView().findViewById<TextView>(R.id.title).text =
            view.context.getString(viewModel.setupStep.getGuideHeadlineRes())
        requireView().findViewById<TextView>(R.id.description).text =
            view.context.getString(viewModel.setupStep.getGuideRes())

        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton)
            .setOnClickListener(DeviceSetupClickListener(this, 1))
    }
}
