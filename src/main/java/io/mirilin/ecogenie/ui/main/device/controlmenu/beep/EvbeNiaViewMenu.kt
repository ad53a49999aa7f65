/*
 * Builds the beep control menu from the device_control_beep_menu layout. onMenuCreated looks up
 * each view and attaches listeners that each get this menu and an integer code. It limits the
 * temperature picker to 19..30, then subscribes observers to six of the view model's LiveData
 * streams, but only if a lifecycle owner is present. Taps write back into the view model's states
 * or send a config through BeepClickListener. The observers push posted values back into the
 * views, so the view model must be bound before onMenuCreated runs.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.beep

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import app.evbenia.EvbeNiaClickListener
import app.evbenia.BeepMenuConfigObserver
import app.evbenia.BeepMenuObserver
import app.evbenia.BeepMenuStateObserver
import app.evbenia.PickerValueListener
import app.gateway.chooser.FaqLinkClickListener
import clicks.ActionClickListener
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.BaseControlMenuView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo

/**
 * Control menu for a beep device. It binds its views to EvbeNiaMenuViewModel and forwards taps
 * and picker changes through listeners chosen by an integer code.
 */
class EvbeNiaViewMenu(
    context: Context
) : BaseControlMenuView<EvbeNiaMenuViewModel, NDEvbeNiaConfig, NDBeepDashboardInfo>(context) {

    /**
     * This view and those below are assigned only in onMenuCreated, so using any of them earlier
     * throws.
     */
    lateinit var temperatureUnitView: TextView

    lateinit var temperaturePicker: NumberPicker

    lateinit var modeView: TextView

    lateinit var modePrevButton: ImageView
    lateinit var modeNextButton: ImageView

    lateinit var fanTitleView: TextView
    lateinit var fanView: TextView

    lateinit var fanPrevButton: ImageView
    lateinit var fanNextButton: ImageView

    lateinit var envTemperatureView: TextView
    lateinit var envHumidityView: TextView

    lateinit var sendButton: OutlinedButton

    lateinit var helpButton: TextButton

    override fun onMenuCreated(controlView: View) {
        envTemperatureView = controlView.findViewById(R.id.envTemperature)
        envHumidityView = controlView.findViewById(R.id.envHumidity)

        temperaturePicker = controlView.findViewById(R.id.temperaturePicker)
        temperatureUnitView = controlView.findViewById(R.id.temperatureUnit)

        modePrevButton = controlView.findViewById(R.id.modePrev)
        modeNextButton = controlView.findViewById(R.id.modeNext)
        modeView = controlView.findViewById(R.id.mode)

        fanTitleView = controlView.findViewById(R.id.fanTitle)
        fanPrevButton = controlView.findViewById(R.id.fanPrev)
        fanNextButton = controlView.findViewById(R.id.fanNext)
        fanView = controlView.findViewById(R.id.fan)

        sendButton = controlView.findViewById(R.id.send)

        helpButton = controlView.findViewById(R.id.helpButton)

        // A listener's code only has meaning within its own class. The same number in a different
        // listener class can stand for a different action.
        modePrevButton.setOnClickListener(EvbeNiaClickListener(this, 0))
        modeNextButton.setOnClickListener(ActionClickListener(this, 1))
        // BeepClickListener code 0 steps the fan down. It does nothing while airFlow has no value.
        fanPrevButton.setOnClickListener(BeepClickListener(this, 0))
        fanNextButton.setOnClickListener(EvbeNiaClickListener(this, 1))
        temperaturePicker.setOnValueChangedListener(PickerValueListener(this, 0))
        // BeepClickListener treats any code other than 0, here 1, as dismiss and send.
        sendButton.setOnClickListener(BeepClickListener(this, 1))

        helpButton.setOnClickListener(FaqLinkClickListener.beepFaqListener)

        // This range matches the 19..30 clamp in EvbeNiaMenuViewModel, so every posted temperature
        // setting lies within the picker's range.
        temperaturePicker.maxValue = 30
        temperaturePicker.minValue = 19
        // With wrapping off, the wheel stops at 19 and 30 instead of rolling from 30 back to 19.
        temperaturePicker.wrapSelectorWheel = false

        // Observers are registered only while lifecycleOwner is non-null. Without an owner, the
        // views never update from the view model. With observe, each observer is removed when its
        // owner is destroyed.
        lifecycleOwner?.let { lifecycleOwner ->
            viewModel.operationMode.observe(
                lifecycleOwner,
                BeepMenuConfigObserver(this, 0)
            )

            viewModel.temperatureSetting.observe(
                lifecycleOwner,
                BeepMenuObserver(this, 1)
            )

            viewModel.airFlow.observe(
                lifecycleOwner,
                BeepMenuStateObserver(this, 1)
            )

            // Paired with the operationMode observer above, using the same observer class with a
            // different code.
            viewModel.config.observe(
                lifecycleOwner,
                BeepMenuConfigObserver(this, 1)
            )
        }
        // This separate block subscribes the room temperature and humidity readings, which the
        // view model fills from the dashboard info.
        lifecycleOwner?.let { lifecycleOwner ->
            viewModel.temperature.observe(
                lifecycleOwner,
                BeepMenuObserver(this, 0)
            )

            viewModel.humidity.observe(
                lifecycleOwner,
                BeepMenuStateObserver(this, 0)
            )
        }
    }

    /**
     * The layout must contain every id that onMenuCreated looks up.
     */
    override val controlLayout: Int
        get() = R.layout.device_control_beep_menu
}
