/*
 * Used as the secondary action of the offline dialog when no gateway record was found for the
 * uuid. Its navigation is the same as AttoFinishCallback: it goes to the setup finish screen with
 * the uuid bundled.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.feneecohome.R
import app.ui.common.navigateIfAtDestination

class AttoFinishFallbackCallback(
    private val fragment: DeviceSetupNameFragment,
    private val uuid: String
) : (Int?, DialogActionType, String?) -> Unit {
    override fun invoke(index: Int?, type: DialogActionType, text: String?) {
        // All three callback arguments are unused, so the target never depends on which dialog
        // button fired.
        fragment.findNavController().navigateIfAtDestination(
            R.id.deviceSetupNameFragment,
            R.id.deviceSetupFinishFragment,
            bundleOf("uuid" to uuid)
        )
    }
}
