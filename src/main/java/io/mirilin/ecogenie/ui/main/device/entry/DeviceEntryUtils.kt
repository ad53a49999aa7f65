/*
 * Shared helpers for the device entry screens: choosing the remove-confirmation text by device
 * model, building the gateway-offline and control-failure dialogs, and switching a device list
 * container between its filled and empty look. Each dialog helper reads its strings from the
 * fragment it is given and passes the finished config to that fragment's showDialog or
 * showActionDialog, so the fragment must be attached to a context when they run. The list helper
 * stores its state in the container's tag, which a delayed callback reads back later.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import android.content.Intent
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import androidx.core.os.bundleOf
import app.ui.model.toStringRes
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.util.Locale

object DeviceEntryUtils {

    /**
     * CUBE and ATTO share the general remove description, CAM has its own text, and every other
     * model falls back to the remove alert string.
     */
    fun getRemoveDeviceDescription(fragment: io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment, deviceInfo: DeviceInfo): String {
        return when (deviceInfo.deviceModel) {
            NDDeviceModel.CUBE,
            NDDeviceModel.ATTO -> {
                fragment.getString(R.string.device_settings_remove_desc)
            }
            NDDeviceModel.CAM -> {
                fragment.getString(R.string.cam_settings_remove_desc)
            }
            else -> {
                fragment.getString(R.string.device_settings_remove_alert)
            }
        }
    }

    @JvmStatic
    fun showGatewayOfflineDialog(fragment: io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment, deviceInfo: DeviceInfo, gwInfo: GatewayInfo) {
        // The same gatewayName fills the format placeholder of both the title and the message:
        // when the gateway reports ONLINE it is the beep string, otherwise the name resource of
        // the gateway's model.
        val gatewayName = if (gwInfo.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
            fragment.getString(R.string.device_beep)
        } else {
            fragment.getString(gwInfo.model.toStringRes())
        }

        val dialogType = NDDialog.Type.HORIZONTAL_ACTION

        val dialogTitle = fragment.getString(R.string.str_error_dialog_gw_offline_title)
            .format(gatewayName)
        val dialogInfo = fragment.getString(R.string.str_error_dialog_gw_offline_pair_msg)
            .format(gatewayName)

        val dialogMsg = DialogMessage.TextMessage(dialogInfo)
        val btn1Info = DialogConfig.ActionConfig(
            fragment.getString(R.string.alert_action_ok)
        ).apply {
            // Confirm opens the pairing info for this device
            onClick = { _, _, _ ->
                fragment.startActivity(
                    Intent(fragment.requireContext(), PairInfoActivity::class.java).apply {
                        // The pairing screen receives a single bundle under IntentKey.KEY_INFO
                        // that holds the device uuid, name and model under the keys uuid, name and
                        // model.
                        putExtra(IntentKey.KEY_INFO, bundleOf("uuid" to deviceInfo.deviceUuid, "name" to deviceInfo.deviceName, "model" to deviceInfo.deviceModel))
                    }
                )
            }
        }
        // Cancel sets no onClick, so choosing it runs no extra action here.
        val btn2Info = DialogConfig.ActionConfig(
            fragment.getString(R.string.alert_action_cancel)
        )

        val dialogConfig = DialogConfig2(type = dialogType, title = dialogTitle, message = dialogMsg, mainAction = btn1Info, secondaryAction = btn2Info)
        fragment.showDialog(dialogConfig, null)
    }

    /**
     * Codes 902 and 903 get the general error dialog built from the context. Any other code shows
     * an OK-only action dialog whose id is the code itself and whose description has the device
     * name formatted in using the default locale, so code 500 for a device named Heater gives a
     * dialog with id 500.
     */
    fun showControlFailure(fragment: io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment, name: String, code: Int) {
        when (code) {
            902, 903 -> fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(code))
            else -> {
                fragment.showActionDialog(
                    id = code,
                    dialogTitle = fragment.getString(R.string.device_control_fail_title),
                    messageString = String.format(
                        Locale.getDefault(),
                        fragment.getString(R.string.device_control_fail_description),
                        name
                    ),
                    mainAction = DialogConfig.ActionConfig(
                        fragment.getString(R.string.alert_action_ok)
                    )
                )
            }
        }
    }

    // ++ For device list
    // Does Show Any Device
    fun <T> applyListVisibility(parent: ViewGroup, list: List<T>, onContentToggle: (Int) -> Unit = {}) {
        val pager = parent as? ViewPager2

        if (list.isNotEmpty()) {
            parent.tag = true
            // A pending empty-state callback posted below sees this tag and does nothing, so a list
            // that fills within 200 ms is not turned grey afterwards.
            parent.setBackgroundColor(parent.resources.getColor(R.color.fixed_white, parent.context.theme))
            // A filled list reports its size at once. An empty one reports 0 only after the 200 ms
            // delay, and only if the container is still attached and still tagged false.
            onContentToggle(list.size)
        } else {
            parent.tag = false
            parent.postDelayed({
                // The tab's page may be gone by now (another tab picked): nothing to show then.
                if (!parent.isAttachedToWindow || parent.tag != false) return@postDelayed
                parent.setBackgroundColor(parent.resources.getColor(R.color.fixed_grey_100, parent.context.theme))
                onContentToggle(list.size)
            }, 200L)
        }
    }

    // -- For device list
}
