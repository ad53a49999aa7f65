/*
 * Shows an intro screen for setting up air-conditioner control and then hands off to the check
 * screen. onCreate copies the navigation arguments into BeepAirConViewModel, which is scoped to
 * the activity, so the later setup screens read the same uuid and preferred ids. onViewCreated
 * fills in the static text and wires the next button, and onStart loads and plays the animation.
 * The up button is hidden while this screen is shown and restored in onDestroyView.
 */
package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.aircon.ACSetupGuideFragmentArgs

import com.airbnb.lottie.LottieAnimationView

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel
import io.mirilin.ecogenie.ui.extension.applyDynamicColor

class ACSetupGuideFragment : NDBaseFragment() {

    private val navArgs: ACSetupGuideFragmentArgs by navArgs()

    private val viewModel: BeepAirConViewModel by activityViewModels()

    override val layoutResId: Int? = R.layout.fragment_device_setup_guide

    override val menuResId: Int? = R.menu.main_options


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, before any view exists, so the next button can rely on the uuid. If it
        // is still null when tapped, the `!!` throws. The preferred ids are the ones the lists
        // select once they load.
        viewModel.accessoryUuid = navArgs.uuid
        // The preferred ids are written on every onCreate, so after the fragment is recreated they
        // replace whatever the shared view model held before.
        viewModel.brandId = navArgs.preferBrandId
        viewModel.modelId = navArgs.preferModelId
        viewModel.remoteId = navArgs.preferRemoteId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the hiding done in onViewCreated, so the next screen shows the up button
        // again.
        setUpButtonVisible(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.opt_dismiss) {
            // Dismissing goes through the activity's back handling. If the fragment is detached,
            // activity is null and nothing happens, but the item still counts as handled.
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, so the animation is set
        // again and restarts from the beginning.
        requireView().findViewById<LottieAnimationView>(R.id.animImage)
            .setAnimation(getString(R.string.lottie_set_ac))

        requireView().findViewById<LottieAnimationView>(R.id.animImage).playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the up button hidden, the dismiss item in the options menu is the way back.
        setUpButtonVisible(false)
        requireView().findViewById<LottieAnimationView>(R.id.animImage).applyDynamicColor()

        requireView().findViewById<TextView>(R.id.title)
            .text = getString(R.string.set_ac_control_headline)

        requireView().findViewById<TextView>(R.id.description)
            .text = getString(R.string.set_ac_control_guide)

        requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton)
            .setOnClickListener {
                // The uuid is passed under the key "uuid", read when the tap happens rather than
                // when the listener is set.
                findNavController().navigate(
                    R.id.action_acSetupGuideFragment_to_ACSetupCheckFragment,
                    bundleOf("uuid" to viewModel.accessoryUuid!!)
                )
            }
    }
}
