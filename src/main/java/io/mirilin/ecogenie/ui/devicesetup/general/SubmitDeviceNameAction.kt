/*
 * Runs after a successful save. It copies the input's current text into the view model, then
 * continues setup.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R

class SubmitDeviceNameAction(
    private val fragment: DeviceSetupNameFragment
) : () -> Unit {
    override fun invoke() {
        // The name is stored before navigateNext runs, so it is already set when navigation or the
        // Atto gateway check starts.
        fragment.requireView().findViewById<TextInput>(R.id.nameTextInput).editText.text.toString().let { deviceName ->
            fragment.viewModel.deviceName = deviceName
        }
        fragment.navigateNext()
    }
}
