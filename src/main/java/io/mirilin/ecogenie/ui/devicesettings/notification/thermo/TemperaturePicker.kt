/*
 * Shows a bottom sheet with a wheel of temperature labels taken from ThermoPickerViewModel. When
 * there are labels, the wheel is set up by index and the done tap goes to a ViewClickListener
 * built from the view model and this sheet. With no labels, the wheel is hidden and done only
 * calls dismiss.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.thermo

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.listeners.ViewClickListener
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class TemperaturePicker(context: Context) : BottomSheetView<ThermoPickerViewModel>(context) {

    lateinit var optionPicker: NumberPicker
    private lateinit var doneButton: TextView

    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    override fun bind(viewModel: ThermoPickerViewModel, lifecycleOwner: LifecycleOwner) {

        optionPicker = getContentView().findViewById(R.id.optionPicker)
        // Fetched before the branch because both branches give it a click handler.
        doneButton = getContentView().findViewById(R.id.doneButton)

        // An empty list would make lastIndex -1, which NumberPicker rejects as a maxValue.
        if (viewModel.temperatureOptions.isNotEmpty()) {
            // temperatureOptions is rebuilt on every read. Its first label matches minTemperature,
            // so the wheel's value is an offset from that minimum, not a degree value.
            optionPicker.displayedValues = viewModel.temperatureOptions
            optionPicker.minValue = 0
            optionPicker.maxValue = viewModel.temperatureOptions.lastIndex
            optionPicker.value = viewModel.selectedIndex
            optionPicker.wrapSelectorWheel = false
            // Blocking descendant focus keeps the wheel's inner text field from taking focus, so
            // no keyboard opens and the labels can't be typed over.
            optionPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

            doneButton.setOnClickListener {
                // Index 0 is minTemperature. With min -10, index 35 gives 25 and "25" followed by
                // the scale sign; the sheet then closes.
                ViewClickListener(viewModel, this, 5).onClick(it)
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the wheel's space in the layout, so the sheet keeps
            // its height.
            optionPicker.visibility = View.INVISIBLE
            // No click listener is built from the view model here.
            doneButton.setOnClickListener { dismiss(null) }
        }
    }
}
