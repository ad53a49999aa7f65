package io.mirilin.ecogenie.ui.main.device.entry

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.navigation.deviceentry.ActionDeviceEntryToBrateLinActivity
import app.navigation.deviceentry.ActionDeviceEntryToBrouteIdActivity
import app.navigation.deviceentry.ActionDeviceEntryToDeviceSettingsActivity
import app.navigation.deviceentry.ActionDeviceEntryToLinkDeviceSettingActivity
import app.navigation.deviceentry.ActionDeviceEntryToNetworkSettingsActivity
import app.navigation.deviceentry.ActionDeviceEntryToNotificationSettingActivity
import app.navigation.deviceentry.DeviceEntryProgressObserver
import app.ui.common.navigateDirectionIfAvailable
import app.ui.modbusparams.ModbusFragmentObserver
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.ecogenie.ui.main.device.settingmenu.SettingMenuViewModel
import io.mirilin.ecogenie.ui.main.device.settingmenu.data.SettingMenuItem
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import links.ExternalLinks

// What DeviceEntryClickListener runs for a card's views: the control and settings sheets, the
// power buttons, the gateway update and the help pages.

/** A dialog button with this text. */
internal fun String.actionConfig() = DialogConfig.ActionConfig(this)

/** Dismiss handler of a card's sheet: the sheet closes, then [onDismissed] runs. */
internal fun bottomSheetOnDismiss(fragment: DeviceEntryFragment, onDismissed: (() -> Unit)?): ((() -> Unit)?) -> Unit = { after ->
    fragment.dismissBottomSheetDialog {
        onDismissed?.invoke()
        after?.invoke()
    }
}

/** Runs once a card's sheet shows: the sheet queue moves on, so a chosen item's dismissal can run. */
internal fun bottomSheetOnCancel(fragment: DeviceEntryFragment): () -> Unit = { fragment.sequenceViewModel.release() }

/**
 * Sets a control sheet's view model up for the card's device. The card's control opens no second
 * sheet while this one shows, and a failed control shows the control-failure dialog.
 */
internal fun setUpControlMenu(view: View, deviceInfo: DeviceInfo, fragment: DeviceEntryFragment): (DeviceControlMenuViewModel<*, *>) -> Unit = { viewModel ->
    view.tag = false
    viewModel.updateDeviceData(deviceInfo)
    viewModel.responseListener = { response ->
        if (!response.isSuccessful) DeviceEntryUtils.showControlFailure(fragment, deviceInfo.deviceName, response.code)
    }
}

/** Runs when a control sheet closes: the card's control opens a sheet again. */
internal fun enableControlView(view: View): () -> Unit = { view.tag = true }

/** Switches the card's air-con, floor heater or Beep on or off, the opposite of its last state. */
internal fun togglePower(fragment: DeviceEntryFragment, deviceInfo: DeviceInfo): suspend () -> Unit = toggle@{
    val on = NDECNDeviceDashboardInfo.OperationStatus.ON
    val config: EcnControlConfig = when (val dashboard = deviceInfo.getLatestDashboardInfo<NDDeviceDashboardInfo<*>>()) {
        is NDAirConDashboardInfo ->
            if (dashboard.info?.operationStatus == on) NDAirConControlConfig.BASIC_OFF else NDAirConControlConfig.BASIC_ON
        is NDFloorHeaterDashboardInfo ->
            if (dashboard.info?.operationStatus == on) NDFloorHeaterControlConfig.BASIC_OFF else NDFloorHeaterControlConfig.BASIC_ON
        is NDBeepDashboardInfo -> {
            val info = dashboard.info ?: return@toggle
            NDEvbeNiaConfig(
                if (info.operationStatus == NDBeepControls.OperationStatus.ON) NDBeepControls.OperationStatus.OFF else NDBeepControls.OperationStatus.ON,
                info.operationMode ?: return@toggle,
                info.temperatureSetting ?: return@toggle,
                info.airFlow ?: return@toggle,
            )
        }
        else -> return@toggle
    }
    val response = withContext(Dispatchers.IO) { fragment.deviceEntryViewModel.controlDevice(deviceInfo.deviceUuid, config) }
    if (!response.isSuccessful) DeviceEntryUtils.showControlFailure(fragment, deviceInfo.deviceName, response.code)
}

/** Fills the settings sheet for the card's device; a chosen item closes the sheet and opens its page. */
internal fun setUpSettingMenu(deviceInfo: DeviceInfo, fragment: DeviceEntryFragment): (SettingMenuViewModel) -> Unit = { viewModel ->
    viewModel.loadMenu(deviceInfo.deviceUuid, deviceInfo.deviceModel, deviceInfo.getAttributes())
    viewModel.onItemSelected = { _, item -> fragment.dismissBottomSheetDialog { openSetting(fragment, deviceInfo, item) } }
}

private fun openSetting(fragment: DeviceEntryFragment, deviceInfo: DeviceInfo, item: SettingMenuItem) {
    val uuid = deviceInfo.deviceUuid
    val host = deviceInfo.deviceHostUuid
    val model = deviceInfo.deviceModel
    val navController = fragment.findNavController()
    when (item) {
        SettingMenuItem.ACTION_GENERAL_SETTINGS ->
            navController.navigateDirectionIfAvailable(ActionDeviceEntryToDeviceSettingsActivity(uuid, host, model, 0))
        SettingMenuItem.ACTION_NETWORK_SETTINGS ->
            if (deviceInfo is GatewayInfo) fragment.openGatewayNetworkSetting(uuid)
            else navController.navigateDirectionIfAvailable(ActionDeviceEntryToNetworkSettingsActivity(uuid, host, model, true))
        SettingMenuItem.ACTION_LINK_DEVICE_SETTINGS ->
            navController.navigateDirectionIfAvailable(ActionDeviceEntryToLinkDeviceSettingActivity(uuid, host.orEmpty(), model))
        SettingMenuItem.ACTION_NOTIFICATION_SETTINGS ->
            navController.navigateDirectionIfAvailable(ActionDeviceEntryToNotificationSettingActivity(uuid, model))
        SettingMenuItem.ACTION_LOCATION_SETTINGS -> fragment.openLocationSetting(uuid)
        SettingMenuItem.ACTION_PWD_CHANNELS_SETTINGS ->
            navController.navigateDirectionIfAvailable(ActionDeviceEntryToBrateLinActivity(uuid))
        SettingMenuItem.ACTION_PV_LINKAGE_MODE ->
            navController.navigateDirectionIfAvailable(ActionDeviceEntryToDeviceSettingsActivity(uuid, host, model, R.id.pvLinkModeFragment))
        SettingMenuItem.ACTION_REMOVE -> confirmRemove(fragment, deviceInfo)
    }
}

/** Asks before removing the device or gateway from the account, then removes it. */
private fun confirmRemove(fragment: DeviceEntryFragment, deviceInfo: DeviceInfo) {
    fragment.showActionDialog(
        id = 0,
        dialogTitle = fragment.getString(R.string.device_settings_remove),
        messageString = DeviceEntryUtils.getRemoveDeviceDescription(fragment, deviceInfo),
        mainAction = fragment.getString(R.string.device_settings_remove).actionConfig().apply {
            onClick = { _, _, _ ->
                val repository = fragment.deviceEntryViewModel.fetchDevicesUseCase.repository
                val removal = if (deviceInfo is GatewayInfo) repository.disassociateGateway(deviceInfo.deviceUuid)
                else repository.disassociateAccessory(deviceInfo.deviceUuid)
                removal.observe(fragment.viewLifecycleOwner, DeviceEntryProgressObserver(fragment, 0))
            }
        },
        dismissAction = fragment.getString(R.string.alert_action_cancel).actionConfig(),
    )
}

/** The card click of a device that is not ready: true when a hint or help was shown instead. */
internal fun DeviceEntryFragment.interceptCardClickActionUnfinishedCheck(deviceInfo: DeviceInfo): (DeviceInfo) -> Boolean = { info ->
    when (info.deviceOnlineStatus) {
        NDDevice.OnlineStatus.UNFINISHED -> {
            // A smart meter that never connected shows its B-route ID, where it can be removed and set up again.
            if (info.deviceModel == NDDeviceModel.SMART_METER) findNavController().navigateDirectionIfAvailable(ActionDeviceEntryToBrouteIdActivity(info.deviceUuid, info.deviceHostUuid.orEmpty()))
            else Toast.makeText(requireContext(), R.string.device_unfinished_hint, Toast.LENGTH_SHORT).show()
            true
        }
        // The device's gateway is offline: the offline dialog leads to the pairing help.
        NDDevice.OnlineStatus.FAKE_DISCONNECT -> {
            info.deviceHostUuid?.let {
                deviceEntryViewModel.getGateway(it).observe(viewLifecycleOwner, ModbusFragmentObserver(this, info, 4))
            }
            true
        }
        else -> false
    }
}

/** The update button of the firmware dialog: the gateway starts its update. */
internal fun interceptCardClickActionOta(fragment: DeviceEntryFragment, gatewayInfo: GatewayInfo): (Int?, DialogActionType, String?) -> Unit = { _, _, _ ->
    fragment.deviceEntryViewModel.fetchDevicesUseCase.repository.triggerGatewayOTA(gatewayInfo.uuid)
}

/** A help button that opens the help page. */
internal fun openFaq(fragment: DeviceEntryFragment, page: LinkPageURL): (Int?, DialogActionType, String?) -> Unit = { _, _, _ ->
    page.logFAQEvent()
    ExternalLinks.openUrl(fragment.requireContext(), page.URL)
}
