/*
 * Shows the setup checklist and, on Next, branches on the device type held in the activity-scoped
 * DeviceSetupViewModel. For a Cube, scan permission leads to a green-light check sheet, then a
 * Bluetooth scan for the first named gateway and its registration. The Wi-Fi screen then gets the
 * new uuid and the Cube's profile id. Every other type first reads the account's gateway list, and
 * the gateway picked from a sheet sets both uuids before that type's own screen opens. The
 * fragment-scoped gateway scanner is stopped on every pause.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.events.observeOnce
import app.ui.common.navigateIfActionExists
import devicesetup.SetupCheckFragmentBase
import devicesetup.SetupChecklistAdapter
import helpers.formatSteps
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentDeviceSetupCheckBinding
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayBottomView
import io.mirilin.ecogenie.ui.devicesetup.choosegateway.ChooseGatewayViewModel
import io.mirilin.ecogenie.ui.devicesetup.gatewaysetup.CheckCubeBottomView
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.wrapper.BleGatewayListScanViewModel
import links.ExternalLinks

/**
 * The checklist before a device is added. A Cube is then looked for over Bluetooth and registered;
 * any other device needs a registered gateway, picked from a sheet, before its own setup screen.
 */
class DeviceSetupCheckFragment : SetupCheckFragmentBase() {
    /**
     * Shared across setup screens: availableDevice, gatewayUuid, hostUuid and bleGateway written
     * here are read by later steps.
     */
    val viewModel by activityViewModels<DeviceSetupViewModel>()
    /**
     * Fragment-scoped, so the Bluetooth gateway scan belongs to this screen and is cleared with
     * it.
     */
    private val gatewayScanViewModel by viewModels<BleGatewayListScanViewModel>()

    override val layoutResId: Int? = R.layout.fragment_device_setup_check
    override val menuResId: Int? = null

    /**
     * Assigned in onCreateView; onViewCreated reads it, so it must not be touched before the view
     * is created.
     */
    private lateinit var binding: FragmentDeviceSetupCheckBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDeviceSetupCheckBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        findNavController().currentDestination?.let {
            binding.deviceSetupSteps.text = formatSteps(view.context, viewModel.getProgressRange(it.id))
        }
        val nextButton: FilledButton = binding.deviceSetupNextButton
        with(binding.deviceSetupChecklist) {
            layoutManager = LinearLayoutManager(context)
            // The adapter reports one checked flag, which enables or disables Next directly.
            adapter = SetupChecklistAdapter(context, viewModel.getSetupItems(), object : SetupChecklistAdapter.CheckedListener {
                override fun onCheckedChanged(isChecked: Boolean) {
                    nextButton.isEnabled = isChecked
                }
            })
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }
        nextButton.isEnabled = viewModel.noneSelected()
        // The Cube-or-gateway branching lives in the companion helper, so the click itself does
        // nothing else.
        nextButton.setOnClickListener { checkPermissionsAndProceed(this) }
    }

    /**
     * Runs once scan permission is granted. A Cube goes to its green-light sheet. Other types
     * reach this through onGatewayPicked's else branch and go on to the phone-side Bluetooth scan.
     */
    override fun onScanPermitted() {
        if (viewModel.availableDevice == NDAvailableDevice.CUBE) {
            showCheckCubeSheet()
        } else {
            findNavController().navigateIfActionExists(R.id.action_deviceSetupCheckFragment_to_scanBleDeviceFragment)
        }
    }

    /**
     * Without scan permission no device can be found, so the screen is left.
     */
    override fun onScanDeclined() {
        navigateBack()
    }

    override fun onPause() {
        super.onPause()
        // Stops the Bluetooth scan while the screen is hidden; nothing here restarts it on resume.
        gatewayScanViewModel.stopScanning()
    }

    private fun showCheckCubeSheet() {
        showBottomSheetDialog<CheckCubeBottomView, GeneralCheckViewModel> { sheetViewModel ->
            sheetViewModel.actionEvent.observe(viewLifecycleOwner, ScanStateObserver(this, 0))
        }
    }

    /** The Cube sheet's answer: main = the Cube's light is green, look for it; else its FAQ. */
    fun onCheckCubeSheetAction(main: Boolean) {
        // Both answers close the sheet first; if no context is attached, the FAQ link is skipped.
        dismissBottomSheetDialog {
            if (main) scanForCube() else context?.let { ExternalLinks.openUrl(it, LinkPageURL.CUBE_NOT_GREEN_LIGHT.URL) }
        }
    }

    private fun scanForCube() {
        // The loading dialog stays up until onAssociationStatusChanged dismisses it.
        showFullscreenLoadingDialog(DIALOG_SCANNING, loadingMessage = getString(R.string.str_set_searching))
        // Each scan update is searched for the first gateway that advertises a name; updates
        // without one are ignored and the scan goes on.
        gatewayScanViewModel.gatewayListLiveData.observe(viewLifecycleOwner) { event ->
            val found = event.getContentInNotHandled()?.firstOrNull { it.gatewayInfo.name != null } ?: return@observe
            // Stopping the scan and removing the observer before registering means one search
            // registers one Cube, even if more results arrive.
            gatewayScanViewModel.stopScanning()
            gatewayScanViewModel.gatewayListLiveData.removeObservers(viewLifecycleOwner)
            // The Wi-Fi step next talks to this Cube over GATT.
            viewModel.bleGateway = found
            // The id the Cube advertises is its profile id; its advertised name is its pid.
            val profileId = found.gatewayInfo.gatewayId
            // Each call returns a new LiveData whose events onAssociationStatusChanged handles
            // once; the profile id is carried along for the Wi-Fi screen.
            viewModel.associateGateway(profileId, found.gatewayInfo.name, getString(R.string.device_gateway))
                .observe(viewLifecycleOwner) { onAssociationStatusChanged(this, it, profileId) }
        }
        // The observer is attached before scanning starts, so the first result list is handled.
        gatewayScanViewModel.startScanning()
    }

    /** Any device but a Cube is added to a registered gateway: one must exist before going on. */
    fun handleDeviceModel() {
        showBottomSheetDialog<ChooseGatewayBottomView, ChooseGatewayViewModel> { sheetViewModel ->
            sheetViewModel.gatewaySelectionLive.observe(viewLifecycleOwner, GatewayObserver(this, 0))
        }
    }

    /** The gateway picked in the sheet hosts the device; each device type goes on to its own setup. */
    fun onGatewayPicked(gateway: GatewayInfo) {
        dismissBottomSheetDialog {
            // Both uuids take the picked gateway's, as the device is set up through and hosted by
            // the same gateway.
            viewModel.gatewayUuid = gateway.uuid
            viewModel.hostUuid = gateway.uuid
            val navController = findNavController()
            // Types not listed fall through to the permission request, which leads to the
            // phone-side scan in onScanPermitted.
            when (viewModel.availableDevice) {
                NDAvailableDevice.SMART_METER -> navController.navigateIfActionExists(R.id.action_deviceSetupCheckFragment_to_brouteConfigFragment)
                NDAvailableDevice.ECHONET_LITE -> navController.navigateIfActionExists(R.id.action_deviceSetupCheckFragment_to_scanECNFragment)
                NDAvailableDevice.Modbus -> navController.navigateIfActionExists(R.id.action_deviceSetupCheckFragment_to_branListFragment)
                NDAvailableDevice.GENERAL_BLE -> navController.navigateIfActionExists(R.id.action_bleDeviceSetupCheckFragment_to_bleBrandListFragment)
                else -> requestScanPermission()
            }
        }
    }

    companion object {
        private const val DIALOG_SCANNING = 1001

        @JvmStatic
        fun checkPermissionsAndProceed(fragment: DeviceSetupCheckFragment) {
            // A Cube is registered as a gateway itself, so it needs no gateway list; other types
            // read the list once through observeOnce.
            if (fragment.viewModel.availableDevice == NDAvailableDevice.CUBE) {
                fragment.requestScanPermission()
            } else {
                fragment.viewModel.getGatewayList().observeOnce(fragment.viewLifecycleOwner, Observer { GatewayObserver(fragment, 1).onChanged(it) })
            }
        }

        /** The Cube's registration: on success its Wi-Fi is set next, over Bluetooth. */
        @JvmStatic
        fun onAssociationStatusChanged(
            fragment: DeviceSetupCheckFragment,
            event: Event<Resource<NDDeviceAssociationResult>>,
            profileId: String
        ) {
            // A consumed event yields null and is ignored. LOADING falls to the else branch
            // because the scanning dialog is already showing.
            val result = event.getContentIfNotHandled() ?: return
            when (result.status) {
                Status.SUCCESS -> fragment.dismissDialog {
                    // With no uuid in the result, the dialog is closed but no navigation happens.
                    val uuid = result.data?.uuid ?: return@dismissDialog
                    fragment.viewModel.gatewayUuid = uuid
                    // The Wi-Fi screen receives the new uuid and the scanned profile id as its
                    // scan target.
                    fragment.findNavController().navigate(
                        R.id.action_deviceSetupCheckFragment_to_setupGatewayWifiFragment,
                        bundleOf("uuid" to uuid, "scan_target_uuid" to profileId)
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
