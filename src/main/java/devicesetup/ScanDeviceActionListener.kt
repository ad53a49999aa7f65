/*
 * Dialog action callback that navigates the scan fragment back for every action, ignoring the id,
 * action type and text it receives.
 */
package devicesetup

import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.ui.devicesetup.general.ScanDeviceFragment

class ScanDeviceActionListener(private val fragment: ScanDeviceFragment) :
    (Int, DialogActionType, String?) -> Unit {
    override fun invoke(p1: Int, type: DialogActionType, p3: String?) {
        fragment.navigateBack()
    }
}
