/*
 * Builds the air-conditioner control menu: it binds the layout's widgets, gives the eco switch and
 * the mode and fan labels to the view model so it can redraw them, and wires each control to view
 * model state. Mode index, fan index and temperature live only in the view model, so the pickers
 * and buttons write there and the send button reads back from there. Send is enabled through
 * onPowerSavingChanged, which updateModeLabel calls, so that callback is set before the first
 * label update.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.aircon

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SwitchCompat
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo

class AirconControlMenuView(context: Context) : BaseControlMenuView<AirconControlMenuViewModel, NDAirConControlConfig, NDAirConDashboardInfo>(context) {

    override val controlLayout: Int
        @LayoutRes get() = R.layout.device_control_aircon_menu

    lateinit var ecoMode: SwitchCompat
    lateinit var temperaturePicker: NumberPicker
    lateinit var modePrev: ImageView
    lateinit var modeNext: ImageView
    lateinit var modeState: TextView
    lateinit var fanPrev: ImageView
    lateinit var fanNext: ImageView
    lateinit var fanState: TextView
    lateinit var send: OutlinedButton

    override fun onMenuCreated(view: View) {
        ecoMode = view.findViewById(R.id.ecoMode)
        temperaturePicker = view.findViewById(R.id.temperaturePicker)
        modePrev = view.findViewById(R.id.modePrev)
        modeNext = view.findViewById(R.id.modeNext)
        modeState = view.findViewById(R.id.mode)
        fanPrev = view.findViewById(R.id.fanPrev)
        fanNext = view.findViewById(R.id.fanNext)
        fanState = view.findViewById(R.id.fan)
        send = view.findViewById(R.id.send)

        // updateModeLabel invokes this with whether the current operation mode is not OTHER, so
        // the flag received here follows the mode rather than the eco switch.
        viewModel.onPowerSavingChanged = { ecoModeEnabled ->
            send.isEnabled = ecoModeEnabled
        }

        send.setOnClickListener {
            // The config is built inside the block handed to dismiss, from view model state as it
            // stands when the block runs.
            dismiss {
                val config = NDAirConControlConfig()
                // fromMode maps the selected enum's mode value back to an OperationMode.
                config.operationMode = NDAirConControls.OperationMode.fromMode(viewModel.operationModes[viewModel.modeIndex].mode)
                config.powerSavingOperation =
                    if (viewModel.ecoModeSwitch?.isChecked == true)
                        NDAirConControls.PowerSavingMode.Saving
                    else
                        NDAirConControls.PowerSavingMode.Normal
                // The temperature is sent as text, e.g. 24 becomes "24".
                config.temperatureSetting = "${viewModel.temperature}"
                config.airFlow = NDAirConControls.AirFlowRate.fromRate(viewModel.airFlowRates[viewModel.fanIndex].rate)
                viewModel.execControl(config)
            }
        }

        // Limits the picker to 16..30, and turning off wrapping stops 30 from rolling over to 16.
        temperaturePicker.maxValue = 30
        temperaturePicker.minValue = 16
        temperaturePicker.wrapSelectorWheel = false

        // Registering the switch lets onDashboardInfoChanged set its checked state when new
        // dashboard info arrives.
        viewModel.ecoModeSwitch = ecoMode
        ecoMode.isChecked = viewModel.ecoModeEnabled

        // Clamps the stored temperature into the picker range, e.g. 35 becomes 30 and 10 becomes
        // 16, while the default 26 is kept.
        temperaturePicker.value =
            viewModel.temperature.coerceAtLeast(temperaturePicker.minValue).coerceAtMost(temperaturePicker.maxValue)
        // Writes the clamped value back so a later send uses what the picker shows.
        viewModel.temperature = temperaturePicker.value
        temperaturePicker.setOnValueChangedListener { _, _, newValue -> viewModel.temperature = newValue }


        // The label must be assigned before updateModeLabel, which does nothing while modeState is
        // null.
        viewModel.modeState = modeState
        viewModel.updateModeLabel()
        // Prev/next step through the operation modes, wrapping around at both ends
        modePrev.setOnClickListener {
            // Adding the size keeps the remainder non-negative: at index 0 with 5 modes, (0 - 1 +
            // 5) % 5 = 4.
            viewModel.modeIndex = (viewModel.modeIndex - 1 + viewModel.operationModes.size) % viewModel.operationModes.size
        }
        modeNext.setOnClickListener {
            viewModel.modeIndex = (viewModel.modeIndex + 1) % viewModel.operationModes.size
        }

        viewModel.fanState = fanState
        // The fan label is first drawn 200 ms after posting, which matches the delay the fanIndex
        // setter uses.
        fanState.postDelayed({ viewModel.updateFanLabel(fanState) }, 200)
        // Prev/next step through the air flow rates, wrapping around at both ends
        fanPrev.setOnClickListener {
            viewModel.fanIndex = (viewModel.fanIndex - 1 + viewModel.airFlowRates.size) % viewModel.airFlowRates.size
        }
        fanNext.setOnClickListener {
            viewModel.fanIndex = (viewModel.fanIndex + 1) % viewModel.airFlowRates.size
        }
    }
}
