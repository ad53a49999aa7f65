/*
 * Takes an Atto PID typed by hand, checks it against a rule as it is typed, and pairs it through
 * the same gateway action as a scanned code. The step header shows the progress range of the
 * current navigation destination.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.devicesetup.atto.HiltInputPIDBase
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import validation.RegexValidator

/** The Atto's PID typed by hand, for when its barcode can't be read. */
class InputPIDFragment : HiltInputPIDBase() {
    override val layoutResId: Int? = R.layout.fragment_input_pid
    override val menuResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        findNavController().currentDestination?.let {
            view.findViewById<TextView>(R.id.deviceSetupSteps).text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(it.id))
        }
        val input = view.findViewById<TextInput>(R.id.pidTextInput)
        val nextButton = view.findViewById<FilledButton>(R.id.deviceSetupNextButton)
        // The rule accepts four or more letters, digits, underscores or hyphens. "AB-12" passes,
        // while "AB1" is too short and "AB 12" fails on the space.
        TextInput.applyRules(input, listOf(RegexValidator(getString(R.string.str_set_pid_error), "^[\\w-]{4,}$")))
        nextButton.isEnabled = false
        input.validationState.observe(viewLifecycleOwner, AttoSheetObserver(this, 1))
        nextButton.setOnClickListener {
            // The text is trimmed before pairing. The Atto model is passed in, but associateDevice
            // here ignores it and always runs AssociateGatewayAction.
            associateDevice(NDDeviceModel.ATTO.raw, input.editText.text.toString().trim())
        }
    }

    override fun associateDevice(deviceModel: String, uuid: String) {
        AssociateGatewayAction(this, uuid).invoke()
    }
}
