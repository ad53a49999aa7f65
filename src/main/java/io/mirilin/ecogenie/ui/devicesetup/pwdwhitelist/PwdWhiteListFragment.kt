/*
 * Shows the PWD board white list for the device currently being set up and lets the user pick one
 * entry before continuing. The list is observed for the gateway UUID held in DeviceSetupViewModel,
 * and each LOADING, SUCCESS or ERROR event either shows a loading dialog, fills the adapter with
 * entries matching the device's manufacturer code, or shows an error dialog. Picking an entry
 * writes it to ScanECNViewModel.selectedPwdItemState, and that state enables the next button. The
 * button either moves on to the purpose screen for the next pending device or starts association,
 * whose result observer routes by how many devices came back. Both view models are
 * activity-scoped, so their state is shared with the other setup screens.
 */
package io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import common.getSeriesName
import hilt.devicesetup.DividerDecoration
import app.devicesetup.ActionPwdWhiteListToDeviceSetupName
import app.devicesetup.PwdWhiteListFragmentBase
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import app.scan.DeviceSelectionAdapter
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard.PwdWhiteList
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import kotlinx.coroutines.launch
import app.ui.common.navigateDirectionIfAvailable
import links.ExternalLinks
import pwd.whitelist.model.PwdWhiteListEntry

class PwdWhiteListFragment : PwdWhiteListFragmentBase() {
    /**
     * The click handler casts every item to PwdWhiteListEntry, so the adapter must only ever be
     * given those entries, as listObserver does; the entry's whiteListItem becomes the shared
     * selection.
     */
    private val listAdapter = DeviceSelectionAdapter(1).apply {
        setOnItemClickListener {
            scanViewModel.selectedPwdItemState.value = (it as PwdWhiteListEntry).whiteListItem
        }
    }

    /**
     * Assigned in onCreateView; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nextButton: FilledButton
    private lateinit var recyclerView: RecyclerView

    /**
     * Activity-scoped, so the scan and setup state survives navigation between the setup
     * fragments.
     */
    private val scanViewModel by activityViewModels<ScanECNViewModel>()
    private val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    override val layoutResId: Int? = R.layout.fragment_pwd_white_list

    override val menuResId: Int? = null

    /**
     * Events whose content is already handled give null and are ignored, so a re-delivered event
     * does not reload the list or reopen dialogs.
     */
    val listObserver = Observer<Event<Resource<PwdWhiteList>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        when (result.status) {
            Status.LOADING -> {
                // Clears the old entries first, so nothing stale can be tapped while the new list
                // loads.
                listAdapter.setItems(emptyList())
                showFullscreenLoadingDialog(0)
            }

            Status.SUCCESS -> dismissDialog {
                // requireContext throws IllegalStateException once the fragment is detached;
                // catching it keeps a late result from crashing the app.
                try {
                    // With no current device nothing is set, so the list stays empty from the
                    // LOADING step.
                    scanViewModel.currentDeviceView.value?.run {
                        // Only entries for this device's manufacturer code are shown; a null
                        // response or no match gives an empty list.
                        val generatedList = result.data?.getList(device.manufacturerCode)
                        val resultList = generatedList ?: emptyList()
                        val transformedList = resultList.map {
                            // The series is both the id and, through getSeriesName, the source of
                            // the displayed name.
                            PwdWhiteListEntry(
                                id = it.series,
                                name = getSeriesName(requireContext(), it.series),
                                whiteListItem = it
                            )
                        }
                        listAdapter.setItems(transformedList)
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            Status.ERROR -> dismissDialog {
                try {
                    showDialog(
                        requireContext().createGeneralErrorConfig(
                            result.code,
                        )
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    val associationResultObserver =
        Observer<Event<Resource<NDDeviceAssociationResultV2>>> { event ->
            val result = event.getContentIfNotHandled() ?: return@Observer
            when (result.status) {
                // The loading callback shows the 504 timeout dialog from errorHandler; its OK and
                // cancel actions return to the ECN scan.
                Status.LOADING -> showFullscreenLoadingDialog(504, loadingCallback = { _, _, _ ->
                        errorHandler[504]?.let { showDialog(it) }
                    })

                Status.SUCCESS -> dismissDialog {
                    val model = result.data
                    // A missing model or device list counts as zero, which takes the last branch
                    // below.
                    val deviceCount = model?.devices?.size ?: 0
                    // For example, three associated devices take this branch, while one device
                    // takes the next and zero takes the final else.
                    if (deviceCount > 1) {
                        deviceSetupViewModel.run {
                            // The !! holds because a count above zero is only possible when model
                            // is non-null; a missing model falls back to ECOCUTE.
                            deviceModel = model!!.model ?: NDDeviceModel.ECOCUTE
                            // hostUuid is set to the multi-ECN name string, and the finish screen
                            // gets the multi-success subtitle.
                            hostUuid = getString(R.string.str_set_multi_ecn_name)
                        }
                        findNavController().navigate(
                            R.id.deviceSetupFinishFragment,
                            bundleOf(
                                "subtitle" to getString(R.string.str_set_multi_ecn_success)
                            )
                        )
                    } else if (deviceCount == 1) {
                        // The single device's uuid and the response's hostUuid become the
                        // arguments for the naming screen; a missing model falls back to
                        // PWD_BOARD.
                        val firstDevice = model!!.devices.first()
                        val actionRoot = firstDevice.uuid
                        val hostUuid = model.hostUuid

                        deviceSetupViewModel.deviceModel = model.model ?: NDDeviceModel.PWD_BOARD

                        if (hostUuid != null) {
                            // The title is the first association config's name, or empty when
                            // there is none.
                            val title = scanViewModel.associationConfigs?.get(0)?.name ?: ""
                            val action = ActionPwdWhiteListToDeviceSetupName(
                                actionRoot,
                                hostUuid,
                                title,
                            )
                            findNavController().navigateDirectionIfAvailable(action)
                        } else {
                            Log.w(
                                TAG,
                                "if associate device success, the uuid/hostUuid should not be null."
                            )
                            // errorHandler has no 900 key, so the general config is always built
                            // here; both dismissing and cancelling return to the ECN scan.
                            val config = errorHandler[900]
                                ?: requireContext().createGeneralErrorConfig(
                                    900,
                                    mainDismissCallback = { _, _, _ -> navigateToScanEcn() },
                                    cancelCallback = { _, _, _ -> navigateToScanEcn() }
                                )
                            showDialog(config, null)
                        }
                    } else {
                        // Zero devices is handled like a missing hostUuid: a 900 error dialog that
                        // leads back to the scan.
                        val config = errorHandler[900] ?: requireContext().createGeneralErrorConfig(
                            900,
                            mainDismissCallback = { _, _, _ -> navigateToScanEcn() },
                            cancelCallback = { _, _, _ -> navigateToScanEcn() }
                        )
                        showDialog(config, null)
                    }
                }

                Status.ERROR -> dismissDialog {
                    showErrorDialog(result)
                    // Logs the code and message after the dialog is shown, to help with diagnosis.
                    Log.e(TAG, "Associate device error: ${result.code} / ${result.error?.message}")
                }

                else -> {}
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is discarded; this method inflates its own layout and returns
        // that instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_pwd_white_list, null, false)

        // Every required child must exist; the first missing one is reported by its resource name.
        ViewBindings.findChildViewById<MainHeader>(view, R.id.deviceSetupHeader)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.deviceSetupHeader)
            )

        val button = ViewBindings.findChildViewById<FilledButton>(view, R.id.deviceSetupNextButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.deviceSetupNextButton)
            )

        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView)
            )

        // The layout's root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        recyclerView = list
        nextButton = button
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the white-list observer below is registered, so the first
        // SUCCESS event fills a list that is already wired.
        recyclerView.run {
            adapter = listAdapter
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        nextButton.setOnClickListener {
            // The board's series is kept; the next PWD board waiting gets its purpose, or, with
            // none left, every device picked is registered with the gateway.
            scanViewModel.addCurrentDeviceToScanned()
            if (scanViewModel.hasPendingDevices()) {
                scanViewModel.showNextDevice()
                findNavController().navigateDirectionIfAvailable(ActionOnlyNavDirections(R.id.action_pwdWhiteListFragment_to_pwdPurposeFragment))
            } else {
                // With no gateway UUID the tap does nothing after the device is recorded as
                // scanned.
                deviceSetupViewModel.gatewayUuid?.let { gatewayUuid ->
                    scanViewModel.associateDevices(requireContext(), gatewayUuid).observe(viewLifecycleOwner, associationResultObserver)
                }
            }
        }

        // The white list is only requested when a gateway UUID exists; otherwise the list stays
        // empty.
        deviceSetupViewModel.gatewayUuid?.let {
            scanViewModel.brateLinRepo.observeWhiteList(it)
                .observe(viewLifecycleOwner, listObserver)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The button follows the shared selection, so a non-null selection left by an earlier
            // screen also enables it.
            scanViewModel.selectedPwdItemState.collect {
                nextButton.isEnabled = it != null
            }
        }
    }

    /**
     * Codes 403, 409 and 504 use their own dialogs from errorHandler; any other code gets a
     * general config whose dismiss and cancel both go back to the scan.
     */
    private fun showErrorDialog(error: Resource<*>) {
        val config = errorHandler[error.code] ?: requireContext().createGeneralErrorConfig(
            error.code,
            mainDismissCallback = { _, _, _ -> navigateToScanEcn() },
            cancelCallback = { _, _, _ -> navigateToScanEcn() }
        )
        showDialog(config)
    }

    /**
     * navigateDirectionIfAvailable is used for this action, here and wherever else the fragment
     * leaves for the scan.
     */
    private fun navigateToScanEcn() {
        findNavController().navigateDirectionIfAvailable(
            ActionOnlyNavDirections(R.id.action_pwdWhiteListFragment_to_scanECNFragment)
        )
    }

    // Dialogs for status codes with their own handling; other codes use the general error config.
    private val errorHandler by lazy {
        // The map is built lazily on first use, because getString needs the fragment to be
        // attached. The 403 and 409 dialogs share their texts and actions.
        mapOf(
            403 to DialogConfig2(
                status = 403,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ ->
                        navigateToScanEcn()
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    // Unlike the 409 FAQ action, this one logs the FAQ event before opening the
                    // forbidden-device page.
                    onClick = { _, _, _ ->
                        val site = LinkPageURL.DEVICE_FORBIDDEN
                        site.logFAQEvent()
                        context?.let { ExternalLinks.openUrl(it, site.URL) }
                    }
                },
                cancelCallback = { _, _, _ -> navigateToScanEcn() },
            ),
            409 to DialogConfig2(
                status = 409,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ ->
                        navigateToScanEcn()
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    onClick = { _, _, _ ->
                        context?.let {
                            // The page is opened only while the fragment still has a context;
                            // otherwise the tap is ignored.
                            ExternalLinks.openUrl(it, LinkPageURL.DEVICE_FORBIDDEN.URL)
                        }
                    }
                },
                cancelCallback = { _, _, _ -> navigateToScanEcn() },
            ),
            504 to DialogConfig2(
                status = 504,
                type = NDDialog.Type.HORIZONTAL_ACTION,
                title = getString(R.string.str_error_dialog_timeout_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_timeout_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // The timeout dialog has no FAQ action; OK and cancel both return to the scan.
                    onClick = { _, _, _ ->
                        navigateToScanEcn()
                    }
                },
                cancelCallback = { _, _, _ -> navigateToScanEcn() },
            )
        )
    }

    companion object {
        /**
         * Log tag for the association warnings and errors above.
         */
        private const val TAG = "PwdWhiteListFragment"
    }
}
