/*
 * Device settings menu entries, each pairing a title string resource with a nextPage flag that is
 * true for every entry but ACTION_REMOVE.
 */
package io.mirilin.ecogenie.ui.main.device.settingmenu.data

import androidx.annotation.StringRes
import io.mirilin.ecogenie.feneecohome.R

enum class SettingMenuItem(
    @StringRes val titleResId: Int,
    var nextPage: Boolean
) {
    ACTION_GENERAL_SETTINGS(R.string.device_settings_general, true),
    ACTION_NETWORK_SETTINGS(R.string.device_settings_network, true),
    ACTION_LINK_DEVICE_SETTINGS(R.string.link_device_title, true),
    ACTION_NOTIFICATION_SETTINGS(R.string.device_settings_notification, true),
    ACTION_LOCATION_SETTINGS(R.string.signup_location, true),
    ACTION_PWD_CHANNELS_SETTINGS(R.string.pdb_channel, true),
    ACTION_PV_LINKAGE_MODE(R.string.set_pv_linkage_mode, true),
    ACTION_REMOVE(R.string.device_settings_remove, false)
}
