/*
 * Shows the air-conditioner models and remotes supported by the brand in the navigation arguments,
 * in a tabbed ViewPager2, and pairs the chosen one with the device. Selections and list data live
 * in the activity-scoped BeepAirConViewModel, and the fragment observes its loading and page
 * events to enable Next. Tapping Next opens a confirmation dialog whose OK action calls setSetting
 * and sends the returned events to observerUpdating. That observer sets isUpdating, shows a
 * loading dialog, and then navigates to the finish screen or shows an error. The click handler and
 * the selection observer both read isUpdating, so no second request starts while one is loading.
 */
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
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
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
import app.listeners.ClickDispatcher
import helpers.formatSteps

class AirConListFragment : NDBaseFragment() {

    private val navArgs by navArgs<AirConListFragmentArgs>()

    /**
     * Scoped to the host activity, so the selections it holds outlive this fragment's view and are
     * shared with other fragments of that activity.
     */
    val viewModel: BeepAirConViewModel by activityViewModels()

    /**
     * Whether the update is loading, so the next button only requests a beep update when none is
     * running.
     */
    private val isUpdating = AtomicBoolean(false)
    internal val observerUpdating = Observer<Event<Resource<Unit>>> {
        // A null content ends handling here, so an event whose content was already taken is
        // skipped.
        val resource = it.getContentIfNotHandled() ?: return@Observer
        // Only LOADING sets the flag; SUCCESS and ERROR both clear it, so Next can send a request
        // again after a failure.
        isUpdating.set(resource.status == Status.LOADING)
        // The next button is disabled while loading and enabled again after an error.
        requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = resource.status == Status.ERROR
        when (resource.status) {
            // The callback passed here shows the general error dialog; the loading dialog decides
            // when the callback runs.
            Status.LOADING ->
                showFullscreenLoadingDialog(0, showTimeout = 30000, loadingCallback = { _, _, _ ->
                    showGeneralError(901)
                })
            Status.SUCCESS -> {
                // The navigation runs in the dismiss callback, so the loading dialog is closed
                // before the finish screen opens.
                dismissDialog {
                    findNavController().navigate(
                            R.id.action_airConListFragment_to_ACSetupFinishFragment
                    )
                }
            }
            Status.ERROR ->
                dismissDialog {
                    // The code carried by the failed resource selects the error dialog through
                    // showGeneralError.
                    showGeneralError(resource.code)
                }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no current destination, the step text is left as the layout defines it.
        findNavController().currentDestination?.let {
            requireView().findViewById<TextView>(R.id.deviceSetupSteps).text =
                    formatSteps(view.context, viewModel.getStepProgress(it.id))
        }

        // Disabled, so a swipe gesture here never triggers a refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).apply {
            isEnabled = false
        }

        requireView().findViewById<MainHeader>(R.id.header).headline = getString(R.string.set_device_serial_num_headline)
        requireView().findViewById<MainHeader>(R.id.header).subtitle = getString(R.string.set_ac_serial_num_subtitle)
        // Sets the lateinit adapter; reading tabListAdapter before onViewCreated throws
        // UninitializedPropertyAccessException.
        tabListAdapter = BeepSettingPagerAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = tabListAdapter
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), requireView().findViewById(R.id.viewPager)) { tab, position ->
        }.attach()

        // Next opens the pairing confirmation dialog.
        requireView().findViewById<FilledButton>(R.id.nextButton).setOnClickListener {
            // A tap during a running update does nothing, not even open the dialog.
            if (isUpdating.get().not())
                updateSetting()
        }

        requireView().findViewById<TextButton>(R.id.helpButton).setOnClickListener {
            clickHelpButton()
        }

        // Next is enabled once a model or a remote is selected, by a tap or by the preferred ids.
        val selectionObserver = Observer<Any?> {
            // Observed values are ignored and the state is recomputed each time: for example, no
            // model but a selected remote gives a non-null item, so Next is enabled unless an
            // update is loading.
            requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = !isUpdating.get() &&
                (viewModel.modelSetting.selectedItem ?: viewModel.remoteSetting.selectedItem) != null
        }
        // The same observer is attached to three sources, so a change to any of them re-evaluates
        // the button.
        viewModel.modelLoading.observe(viewLifecycleOwner, selectionObserver)
        viewModel.modelPageEvent.observe(viewLifecycleOwner, selectionObserver)
        viewModel.remotePageEvent.observe(viewLifecycleOwner, selectionObserver)
        // A model's or remote's question icon shows its description.
        viewModel.message.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let(::showNoticeDialog) }

        // Runs on every view creation, so the brand notice also reappears when the view is
        // rebuilt.
        if (navArgs.brandDescription.isNotEmpty())
            showNoticeDialog(navArgs.brandDescription)

        // Bound to viewLifecycleOwner, so observation stops when this view is destroyed.
        viewModel.getSupportList(navArgs.brandId).observe(viewLifecycleOwner, SwitchObserver(this, 3))
    }

    fun updateSetting() {
        run {
            // Prefer the selected model and fall back to the selected remote
            var model = viewModel.modelSetting.selectedItem
            // If no model is selected, the remote is used; both can be null.
            if (model == null) {
                // Both can be null here; the confirmation text and the description check then
                // receive a null model.
                model = viewModel.remoteSetting.selectedItem
            }

            val infoText = getString(R.string.set_ac_alert_confirm_pair_msg).format(
                    viewModel.brandSetting.selectedItem?.name,
                    model?.name
            )

            // A model with no description gets plain text; otherwise the confirmation text goes
            // into the message1 view of the extra-info layout.
            showDialog(
                    DialogConfig2(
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
                                            findViewById<TextView>(R.id.message1)?.text = infoText
                                        }
                                ),
                            mainAction = DialogConfig.ActionConfig(
                                    title = getString(R.string.alert_action_ok)
                            ).apply {
                                // Each OK tap calls setSetting again and observes the returned
                                // LiveData for the life of this view; Cancel has no click handler
                                // here.
                                onClick = { _, _, _ ->
                                    viewModel.setSetting().observe(viewLifecycleOwner, observerUpdating)
                                }
                            },
                            secondaryAction = DialogConfig.ActionConfig(
                                    title = getString(R.string.alert_action_cancel)
                            )
                    ),
                    null
            )
        }
    }

    private fun clickHelpButton() {
        ClickDispatcher(this, 8).onClick(view)
    }

    /**
     * Used both for the brand description from the navigation arguments and for view-model
     * messages, with a single OK action that has no handler.
     */
    private fun showNoticeDialog(description: String) {
        showDialog(
                DialogConfig2(
                        type = NDDialog.Type.VERTICAL_ACTION,
                        title = getString(R.string.aircon_dialog_title_notice),
                        message = DialogMessage.TextMessage(description),
                        mainAction = DialogConfig.ActionConfig(title = getString(R.string.alert_action_ok))
                ),
                null
        )
    }

    override val layoutResId: Int = R.layout.fragment_aircon_support_list

    override val menuResId: Int? = null

    fun showGeneralError(code: Int) {
        // An IllegalArgumentException from building or showing the dialog is only printed, so no
        // dialog appears; requireContext still throws IllegalStateException when the fragment is
        // detached.
        try {
            showDialog(requireContext().createGeneralErrorConfig(code))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Assigned in onViewCreated, with a new adapter for each view.
     */
    lateinit var tabListAdapter: BeepSettingPagerAdapter

    companion object {
        @JvmField
        val DEFAULT_CODE = 0
    }
}
