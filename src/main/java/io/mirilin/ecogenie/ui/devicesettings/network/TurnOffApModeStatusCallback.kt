/*
 * Dialog callback that undoes an AP-mode toggle: it resets the fragment's switch to the last
 * loaded isApModeEnabled, and unchecks it when no data is loaded.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType

internal class TurnOffApModeStatusCallback(private val fragment: AttoNetworkSettingFragment) :
    (Int, DialogActionType, String?) -> Unit {
    override operator fun invoke(requestCode: Int, type: DialogActionType, result: String?) {
        fragment.apModeSwitchItem.switchButton.isChecked =
            fragment.viewModel.result.value?.data?.isApModeEnabled == true
    }
}
