/*
 * Lets the user choose whether the Atto keeps a stable connection. Next stores Wi-Fi as the
 * gateway's priority and follows the returned events. The access-point button stores the opposite
 * priority and moves on at once. The activity-scoped DeviceSetupViewModel supplies the step range
 * for the header and the gateway uuid passed to the Bluetooth Wi-Fi screen.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.devicesetup.atto.HiltStableConnectionBase
import app.devicesetup.atto.StableConnectionObserver
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel

/**
 * The Atto's network: a stable connection puts Wi-Fi first (set next over Bluetooth); without
 * it the Atto keeps to its mobile line and its access point is set up instead.
 */
class StableConnectionFragment : HiltStableConnectionBase() {
    /**
     * Activity-scoped, so the gateway uuid and progress set on earlier setup screens are read
     * here.
     */
    val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutResId: Int? = R.layout.fragment_stable_connection
    override val menuResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step text comes from the current navigation destination; with no destination the
        // label keeps its layout text.
        findNavController().currentDestination?.let {
            view.findViewById<TextView>(R.id.deviceSetupSteps).text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        view.findViewById<View>(R.id.deviceSetupNextButton).setOnClickListener {
            // Each tap observes a new LiveData, and handleSetupState consumes each event once, so
            // an event replayed to the observer does not navigate twice.
            deviceSetupViewModel.requestGatewayConnection(true).observe(viewLifecycleOwner) { handleSetupState(this, it) }
        }
        view.findViewById<View>(R.id.apModeButton).setOnClickListener {
            // Navigation does not wait for the priority to be stored.
            deviceSetupViewModel.requestGatewayConnection(false).observe(viewLifecycleOwner, StableConnectionObserver.INSTANCE)
            findNavController().navigate(R.id.action_to_apModeGuideFragment)
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /** Wi-Fi first was stored: the Atto's Wi-Fi is set next, over Bluetooth. */
        @JvmStatic
        fun handleSetupState(fragment: StableConnectionFragment, event: Event<out Resource<*>>) {
            // getContentIfNotHandled gives null for an event already consumed, which ends the call
            // without touching any dialog.
            val result = event.getContentIfNotHandled() ?: return
            when (result.status) {
                Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                // Navigation runs in dismissDialog's callback, after the loading dialog shown for
                // LOADING has been closed.
                Status.SUCCESS -> fragment.dismissDialog {
                    fragment.findNavController().navigate(
                        R.id.nav_wifi_setting_ble, bundleOf("uuid" to fragment.deviceSetupViewModel.gatewayUuid)
                    )
                }
                Status.ERROR -> fragment.dismissDialog {
                    fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(result.code, NDDialog.Type.VERTICAL_ACTION))
                }
                else -> {}
            }
        }
    }
}
