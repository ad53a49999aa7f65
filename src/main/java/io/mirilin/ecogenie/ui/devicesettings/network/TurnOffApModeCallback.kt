/*
 * Dialog callback that turns AP mode off through the fragment's updateApMode, ignoring the request
 * code, action type and result it receives.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

internal class TurnOffApModeCallback(private val fragment: AttoNetworkSettingFragment) :
    (Int, DialogActionType, String?) -> Unit {
    override operator fun invoke(requestCode: Int, type: DialogActionType, result: String?) {
        fragment.updateApMode(false)
    }
}
