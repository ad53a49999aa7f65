/*
 * Builds the floor heater control menu, where the user picks a temperature or a heat level,
 * switches automatic mode on or off and sends the choice to the device. onMenuCreated reads the
 * current settings from FloorHeaterControlMenuViewModel, sets the picker range and starting value
 * for the active mode, and installs listeners that write each picker or switch change back into
 * that view model. onSendClick then builds an NDFloorHeaterControlConfig from that state, filling
 * only the field for the active mode, and passes it to execControl inside the dismiss callback.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo

class FloorHeaterControlMenuView(context: Context): BaseControlMenuView<FloorHeaterControlMenuViewModel, NDFloorHeaterControlConfig, NDFloorHeaterDashboardInfo>(context) {

    lateinit var autoMode: SwitchCompat
    lateinit var temperaturePicker: NumberPicker
    lateinit var levelTextView: TextView
    lateinit var unitTextView: TextView
    lateinit var send: OutlinedButton

    override fun onMenuCreated(view: View) {
        with(view) {
            autoMode = findViewById(R.id.autoMode)
            temperaturePicker = findViewById(R.id.temperaturePicker)
            levelTextView = findViewById(R.id.temperatureLevel)
            unitTextView = findViewById(R.id.temperatureUnit)
            send = findViewById(R.id.send)
        }

        send.setOnClickListener { onSendClick() }

        // Stops the wheel from wrapping from the top value back to the bottom, so both ends of the
        // range act as hard limits.
        temperaturePicker.wrapSelectorWheel = false
        // Automatic mode is detected by the raw setting equalling AUTO_TEMPERATURE, and level mode
        // also requires a reported max level. The result seeds viewModel.autoMode, so sending
        // without touching the switch keeps the current mode.
        autoMode.isChecked = run {
            when(viewModel.temperatureMode) {
                FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE -> viewModel.temperatureSetting1 == AUTO_TEMPERATURE
                else -> viewModel.temperatureSetting2MaxLevel != null && viewModel.temperatureSetting2 == AUTO_TEMPERATURE
            }
        }.also { viewModel.autoMode = it }

        with(viewModel) {
            val (minLevel, maxLevel, level) = when(temperatureMode) {
                FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE -> {
                    // Temperature mode uses a 0 to 50 range. In automatic mode the picker is
                    // disabled and parked at 40 with a grey unit; a missing setting defaults to 40
                    // and is stored, so that value is what gets sent.
                    Triple(0, 50, if(temperatureSetting1 == AUTO_TEMPERATURE) {
                        unitTextView.setTextAppearance(R.style.ArchTextAppearance_B1_Grey)
                        temperaturePicker.isEnabled = false
                        40
                    } else {
                        temperatureSetting1 ?: 40.also { temperatureSetting1 = it }
                    }).also {
                        levelTextView.visibility = View.GONE
                        unitTextView.visibility = View.VISIBLE

                    }
                }
                else -> {
                    Triple(1, run {
                        // the reported max level is offset by 48; fall back to 15 levels when it is missing or too low
                        try {
                            require(temperatureSetting2MaxLevel ?: 0 >= 49)

                            (temperatureSetting2MaxLevel ?: 0) - 48
                        } catch (e: IllegalArgumentException) {
                            15
                        }
                    }, if(temperatureSetting2 == AUTO_TEMPERATURE) {
                        levelTextView.setTextAppearance(R.style.ArchTextAppearance_B1_Grey)
                        temperaturePicker.isEnabled = false
                        1
                    } else {
                        (temperatureSetting2 ?: LEVEL_OFFSET.also { temperatureSetting2 = it }) - LEVEL_OFFSET + 1
                    }).also {
                        levelTextView.visibility = View.VISIBLE
                        unitTextView.visibility = View.GONE

                    }
                }
            }
            // The bounds are set before the value, because NumberPicker keeps its value within its
            // current bounds.
            temperaturePicker.minValue = minLevel
            temperaturePicker.maxValue = maxLevel
            temperaturePicker.value = level
            // A property reference lets one listener serve either mode. In level mode the shown
            // level is turned back into the raw setting.
            temperaturePicker.setOnValueChangedListener { _, _, newValue ->
                viewModel.apply {
                    val setting = when(temperatureMode) {
                        FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE -> {
                            ::temperatureSetting1
                        }
                        else -> {
                            ::temperatureSetting2
                        }
                    }
                    // Level mode reverses the mapping: picked level 5 is stored as 5 + 49 - 1 =
                    // 53.
                    setting.set(if(temperatureMode == FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE) newValue else newValue + LEVEL_OFFSET - 1)
                }
            }
        }

        // Leaving automatic mode copies the picker's current value into the setting, which may
        // still hold AUTO_TEMPERATURE. Entering automatic mode leaves the setting untouched,
        // because onSendClick sends AUTO_TEMPERATURE whenever autoMode is set.
        autoMode.setOnCheckedChangeListener { _, isChecked ->
            viewModel.autoMode = isChecked
            temperaturePicker.isEnabled = !isChecked
            if(!isChecked) {
                when(viewModel.temperatureMode) {
                    FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE -> viewModel.temperatureSetting1 = temperaturePicker.value
                    else -> viewModel.temperatureSetting2 = temperaturePicker.value + LEVEL_OFFSET - 1
                }
            }
        }

    }

    override val controlLayout: Int
        get() = R.layout.device_control_floor_heater_menu

    /**
     * The setting is sent as a string, in the second constructor field for temperature mode or the
     * third for level mode. For example, level 3 sends "51", and automatic mode sends
     * AUTO_TEMPERATURE.
     */
    fun onSendClick() {
        dismiss {
            with(viewModel) {
                val floorHeaterConfig = when(temperatureMode) {
                    FloorHeaterControlMenuViewModel.Companion.TemperatureMode.TEMPERATURE ->
                        NDFloorHeaterControlConfig(
                            null,
                            (if(!autoMode) temperatureSetting1 else AUTO_TEMPERATURE).toString(),
                            null
                        )
                    else ->
                        NDFloorHeaterControlConfig(
                            null,
                            null,
                            (if(!autoMode) temperatureSetting2 else AUTO_TEMPERATURE).toString()
                        )
                }

                execControl(floorHeaterConfig)
            }
        }
    }


    companion object {
        // setting value that stands for automatic mode
        private const val AUTO_TEMPERATURE = 65
        // raw setting value of level 1
        private const val LEVEL_OFFSET = 49
    }
}
