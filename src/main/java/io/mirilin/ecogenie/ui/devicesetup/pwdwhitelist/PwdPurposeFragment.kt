/*
 * Lets the user mark what a PWD board from the ECHONET Lite scan measures. The choice is stored in
 * the purpose LiveData of the activity-scoped ScanECNViewModel. Taps only write that value, and
 * its observer repaints the two items and enables Next. A new current device clears both items and
 * puts its manufacturer into the header subtitle. onResultChanged handles the registration result:
 * it names a single device, or sends several to the finish screen.
 */
package io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.devicesetup.ActionPwdPurposeToDeviceSetupName
import app.devicesetup.PwdPurposeFragmentBase
import app.ui.common.navigateDirectionIfAvailable
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.ecn.ScanECNViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2

/**
 * What a PWD board found by the ECHONET Lite scan measures: the home's total consumption or a ZEH
 * subsidy circuit. Its series is picked next, on the white list.
 */
class PwdPurposeFragment : PwdPurposeFragmentBase() {
    /**
     * Activity-scoped and shared with the scan and white-list screens, so the current device,
     * purpose and association configs outlive this screen.
     */
    val scanViewModel by activityViewModels<ScanECNViewModel>()
    val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    /**
     * Bound in onViewCreated before the observers that read them are attached.
     */
    lateinit var header: MainHeader
    lateinit var totalConsumptionItem: SingleChoiceItemView
    lateinit var zehSubsidyItem: SingleChoiceItemView
    lateinit var nextButton: View

    override val layoutResId: Int? = R.layout.fragment_pwd_purpose
    override val menuResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header = view.findViewById(R.id.deviceSetupHeader)
        totalConsumptionItem = view.findViewById(R.id.totalConsumptionItem)
        zehSubsidyItem = view.findViewById(R.id.zehSubsidyItem)
        nextButton = view.findViewById<FilledButton>(R.id.deviceSetupNextButton)
        findNavController().currentDestination?.let {
            view.findViewById<TextView>(R.id.deviceSetupSteps).text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        scanViewModel.currentDeviceView.observe(viewLifecycleOwner) { device ->
            header.subtitle = getString(R.string.pwdboard_measuring_purpose_guidence).format(device.device.manufacturer)
            // Only the items' look is cleared; the stored purpose is left as it is.
            totalConsumptionItem.setItemSelected(false)
            zehSubsidyItem.setItemSelected(false)
        }
        scanViewModel.purposeTypeView.observe(viewLifecycleOwner) { purpose ->
            // The two items act as one choice; Next waits for one of them.
            totalConsumptionItem.setItemSelected(purpose == PurposeType.TOTAL_CONSUMPTION)
            zehSubsidyItem.setItemSelected(purpose == PurposeType.ZEH)
            nextButton.isEnabled = purpose != PurposeType.NONE
        }
        // A tap only writes the value; the purpose observer then updates both items and Next.
        totalConsumptionItem.setOnClickListener { scanViewModel.purposeTypeLiveData.value = PurposeType.TOTAL_CONSUMPTION }
        zehSubsidyItem.setOnClickListener { scanViewModel.purposeTypeLiveData.value = PurposeType.ZEH }
        nextButton.setOnClickListener { findNavController().navigate(R.id.action_pwdPurposeFragment_to_pwdWhiteListFragment) }
    }

    companion object {
        /** The devices' registration: one device is named next, several go to the finish screen. */
        @JvmStatic
        fun onResultChanged(fragment: PwdPurposeFragment, event: Event<Resource<NDDeviceAssociationResultV2>>) {
            val result = event.getContentIfNotHandled() ?: return
            when (result.status) {
                Status.LOADING -> fragment.showFullscreenLoadingDialog(0)
                Status.SUCCESS -> fragment.dismissDialog {
                    val devices = result.data?.devices.orEmpty()
                    // If the result carries no model, the PWD board model is stored.
                    fragment.deviceSetupViewModel.deviceModel = result.data?.model ?: NDDeviceModel.PWD_BOARD
                    val hostUuid = result.data?.hostUuid
                    // Naming needs exactly one device and a known host. Zero devices, several
                    // devices or a null host uuid all go to the finish screen; for example, two
                    // registered devices show the multi-device success subtitle.
                    if (devices.size == 1 && hostUuid != null) {
                        // The name offered is the first association config's, or empty when there
                        // are no configs.
                        val name = fragment.scanViewModel.associationConfigs?.firstOrNull()?.name.orEmpty()
                        fragment.findNavController().navigateDirectionIfAvailable(ActionPwdPurposeToDeviceSetupName(devices[0].uuid, hostUuid, name))
                    } else {
                        fragment.findNavController().navigate(
                            R.id.deviceSetupFinishFragment,
                            bundleOf("subtitle" to fragment.getString(R.string.str_set_multi_ecn_success))
                        )
                    }
                }
                Status.ERROR -> fragment.dismissDialog {
                    fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(result.code, NDDialog.Type.VERTICAL_ACTION))
                }
                else -> {}
            }
        }
    }
}
