/*
 * Builds the settings menu for one device and owns the adapter that shows it. loadMenu stores the
 * device uuid, sets a help URL only for BEEP, and picks an item list by device model. It then
 * replaces the contents of menuItems, which the adapter shares, and notifies the adapter. Clicks
 * reach onItemSelected together with the stored uuid, so they are dropped until loadMenu has run.
 * The view reads adapter and helpUrl when it binds.
 */
package io.mirilin.ecogenie.ui.main.device.settingmenu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.mirilin.ecogenie.ui.main.device.settingmenu.data.SettingMenuItem
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.DeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class SettingMenuViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * The adapter holds this same list object, so the list is changed in place and never replaced.
     */
    val menuItems = arrayListOf<SettingMenuItem>()
    var helpUrl: String? = null
    var onItemSelected: ((String, SettingMenuItem) -> Unit)? = null
    /**
     * The click lambda reads deviceUuid when the click happens, so it sees the uuid from the
     * latest loadMenu even though that property is declared below.
     */
    val adapter = SettingMenuAdapter(
        application.applicationContext,
        menuItems
    ) { item ->
        deviceUuid?.let {
            onItemSelected?.invoke(it, item)
        }
    }
    var deviceUuid: String? = null

    fun loadMenu(uuid: String, model: NDDeviceModel, attrs: DeviceAttrs?) {
        deviceUuid = uuid
        // Only BEEP gets a help URL. Every other model sets it to null, so a reused view model
        // does not keep an earlier device's link.
        helpUrl = when(model) {
            NDDeviceModel.BEEP -> {
                LinkPageURL.BEEP_POWER_ON_FAIL.URL
            }
            else -> null
        }
        val items = when (model) {
            NDDeviceModel.CAM -> {
                // Attributes that are missing or not CameraAttrs, or a camera with no link, all
                // give an empty string, and that selects the unlinked list.
                val deviceId =
                    (attrs as? CameraAttrs)?.linkwithDeviceUuid.orEmpty()
                // A linked camera also offers notification settings.
                if (!deviceId.isNullOrEmpty()) {
                    // Camera linked with another device
                    listOf(
                        SettingMenuItem.ACTION_GENERAL_SETTINGS,
                        SettingMenuItem.ACTION_LINK_DEVICE_SETTINGS,
                        SettingMenuItem.ACTION_NOTIFICATION_SETTINGS,
                        SettingMenuItem.ACTION_REMOVE
                    )
                } else {
                    listOf(
                        SettingMenuItem.ACTION_GENERAL_SETTINGS,
                        SettingMenuItem.ACTION_LINK_DEVICE_SETTINGS,
                        SettingMenuItem.ACTION_REMOVE
                    )
                }
            }
            // CUBE and ATTO get location settings in place of notification settings.
            NDDeviceModel.CUBE,
            NDDeviceModel.ATTO -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_LOCATION_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            NDDeviceModel.MOTION,
            NDDeviceModel.THERMO -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_NOTIFICATION_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            NDDeviceModel.ECOCUTE,
            NDDeviceModel.EV_CHARGER,
            NDDeviceModel.EV_MONO_CHARGER,
            NDDeviceModel.STG_BATTERY,
            NDDeviceModel.FLOOR_HEATER -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_NOTIFICATION_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            NDDeviceModel.SMART_METER -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_NOTIFICATION_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            // TAIPOWER_METER offers no network settings.
            NDDeviceModel.TAIPOWER_METER -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            // T2MS_M and OSAKI_EM have no remove entry, so no remove row appears for them.
            NDDeviceModel.T2MS_M,
            NDDeviceModel.OSAKI_EM -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS
                )
            }
            // The three board models add channel settings between network and remove.
            NDDeviceModel.PWD_BOARD,
            NDDeviceModel.PWD_BOARD_VBPW_277,
            NDDeviceModel.PWD_BOARD_MKN_73318 -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_PWD_CHANNELS_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            NDDeviceModel.HYBRID_WATER_HEATER -> {
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_PV_LINKAGE_MODE,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
            else -> {
                // Models not listed above get general, network and remove.
                listOf(
                    SettingMenuItem.ACTION_GENERAL_SETTINGS,
                    SettingMenuItem.ACTION_NETWORK_SETTINGS,
                    SettingMenuItem.ACTION_REMOVE
                )
            }
        }
        // Clearing first stops a previous device's items from piling up. notifyDataSetChanged then
        // redraws every row, since no finer-grained change is reported.
        menuItems.clear()
        menuItems += items
        adapter.notifyDataSetChanged()
    }
}
