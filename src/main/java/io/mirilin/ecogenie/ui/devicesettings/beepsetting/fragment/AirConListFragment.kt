package io.mirilin.ecogenie.ui.devicesettings.beepsetting.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.aircon.AirConListFragmentArgs
import ui.aircon.BeepSettingPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogAction
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesettings.beepsetting.viewmodel.BeepAirConViewModel
import java.util.concurrent.atomic.AtomicBoolean
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import util.formatSetupSteps
import util.launchOnUi

class AirConListFragment : NDBaseFragment() {

    private val navArgs by navArgs<AirConListFragmentArgs>()

    private val viewModel: BeepAirConViewModel by activityViewModels()

    /**
     * Mirrors whether the update is loading, so the next button only requests a beep update when
     * none is running.
     */
    private val isUpdating = AtomicBoolean(false)
    internal val observerUpdating = Observer<Event<Resource<Unit>>> {
        // Each event is handled once; a re-delivered event returns null and the dialog or
        // navigation is not repeated.
        val resource = it.getContentIfNotHandled() ?: return@Observer
        when (resource.status) {
            // The loading dialog is given a 30000 timeout, and its action callback reports error
            // code 901.
            Status.LOADING ->
                showFullscreenLoadingDialog(0, onAction = { _, _, _ ->
                    showGeneralError(901)
                }, timeout = 30000)
            Status.SUCCESS -> {
                // Navigation runs in the dismiss callback, so it happens only after the loading
                // dialog is gone.
                dismissDialog {
                    findNavController().navigate(
                            R.id.action_airConListFragment_to_ACSetupFinishFragment
                    )
                }
            }
            Status.ERROR ->
                dismissDialog {
                    showGeneralError(resource.code)
                }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no current destination, the steps text is left unchanged.
        findNavController().currentDestination?.let {
            requireView().findViewById<TextView>(R.id.deviceSetupSteps).text =
                    view.context.formatSetupSteps(viewModel.getSteps(it.id))
        }

        // The pull-to-refresh gesture is turned off on this screen.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).apply {
            isEnabled = false
        }

        requireView().findViewById<MainHeader>(R.id.header).setHeadline(getString(R.string.set_device_serial_num_headline))
        requireView().findViewById<MainHeader>(R.id.header).setSubtitle(getString(R.string.set_ac_serial_num_subtitle))
        tabListAdapter = BeepSettingPagerAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = tabListAdapter
        // The tab configuration block is empty, so no tab titles or icons are set here.
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager)) { tab, position ->
        }.attach()

        // Every pairing request emission opens the pairing confirmation dialog.
        viewModel.pairingRequest.observe(viewLifecycleOwner) {
            updateSetting()
        }

        requireView().findViewById<FilledButton>(R.id.nextButton).setOnClickListener {
            if (isUpdating.get().not())
                viewModel.updateBeepState()
        }

        requireView().findViewById<TextButton>(R.id.helpButton).setOnClickListener {
            clickHelpButton()
        }

        // The next button is disabled when loading starts and is not re-enabled in this observer.
        viewModel.updatingState.observe(viewLifecycleOwner) {
            isUpdating.set(it.status == Status.LOADING)

            if (it.status == Status.LOADING)
                requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = false
        }

        // The notice dialog opens only when the brand description is non-empty.
        if (navArgs.brandDescription.isNotEmpty())
            showNoticeDialog(navArgs.brandDescription)

        viewModel.getBrandInfo(navArgs.brandId).observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.acDescriptionTextView).text = it.description
        }
    }

    private fun updateSetting() {
        launchOnUi {
            // Prefer the selected model and fall back to the other one
            var model = viewModel.selectedModel.value
            // If no model is selected, the fallback model is used; both can be null.
            if (model == null) {
                model = viewModel.fallbackModel.value
            }

            val infoText = getString(R.string.set_ac_alert_confirm_pair_msg).format(
                    viewModel.selectedBrand.value?.name,
                    model?.name
            )

            showDialog(
                    DialogConfig(
                            type = NDDialog.Type.HORIZONTAL_ACTION,
                            title = getString(R.string.set_ac_alert_confirm_pair),
                            message = if (model?.description.isNullOrEmpty())
                                DialogMessage.TextMessage(infoText)
                            else
                                DialogMessage.ViewMessage(
                                        layoutInflater.inflate(
                                                R.layout.aircon_pairing_complete_dialog_msg_with_extra_info,
                                                null
                                        ).apply {
                                            // The safe call leaves the text unset if the inflated
                                            // layout has no message1 view.
                                            findViewById<TextView>(R.id.message1)?.text = infoText
                                        }
                                ),
                            mainAction = DialogAction.Button(
                                    title = getString(R.string.alert_action_ok)
                            ).apply {
                                // Confirming starts pairing; observerUpdating then shows loading
                                // and moves on to the finish screen or shows an error.
                                onClick = { _, _, _ ->
                                    viewModel.startPairing().observe(viewLifecycleOwner, observerUpdating)
                                }
                            },
                            cancelAction = DialogAction.Button(
                                    title = getString(R.string.alert_action_cancel)
                            )
                    ),
                    null
            )
        }
    }

    private fun clickHelpButton() {
        showAirconReferDialog(navArgs.brandId)
    }

    private fun showNoticeDialog(description: String) {
        showDialog(
                DialogConfig(
                        type = NDDialog.Type.VERTICAL_ACTION,
                        title = getString(R.string.aircon_dialog_title_notice),
                        message = DialogMessage.TextMessage(description),
                        mainAction = DialogAction.Button(title = getString(R.string.alert_action_ok))
                ),
                null
        )
    }

    override fun getLayoutResId(): Int = R.layout.fragment_aircon_support_list

    override fun getMenuResId(): Int? {
        return null
    }

    private fun showGeneralError(code: Int) {
        // An IllegalArgumentException while building or showing the error dialog is only logged,
        // so no error dialog appears.
        try {
            showDialog(requireContext().createGeneralErrorConfig(code))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabListAdapter: BeepSettingPagerAdapter

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
