/*
 * Shows a bottom sheet with a wheel of percent labels taken from ThermoPickerViewModel, starting
 * at its selectedIndex. The done button passes the tap to an ActionClickListener built from the
 * view model and this sheet.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.thermo

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.hilt.linkdevice.ActionClickListener
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class HumidityPicker(context: Context) : BottomSheetView<ThermoPickerViewModel>(context) {

    /**
     * Set in bind, so reading it before bind throws.
     */
    lateinit var optionPicker: NumberPicker

    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    override fun bind(viewModel: ThermoPickerViewModel, lifecycleOwner: LifecycleOwner) {
        optionPicker = getContentView().findViewById(R.id.optionPicker)
        // Each read of percentOptions builds a new array. Setting min to 0 and max to lastIndex
        // makes the wheel's value an index into that array. For example, minPercent 20 and
        // maxPercent 30 give 11 labels at indices 0..10.
        optionPicker.displayedValues = viewModel.percentOptions
        optionPicker.minValue = 0
        optionPicker.maxValue = viewModel.percentOptions.lastIndex
        optionPicker.value = viewModel.selectedIndex
        // With wrapping off, the wheel stops at its first and last labels instead of cycling
        // round.
        optionPicker.wrapSelectorWheel = false

        val doneButton: TextView = getContentView().findViewById(R.id.doneButton)
        doneButton.setOnClickListener {
            // The callback gets the percent picked and its label, and the sheet closes. With
            // minPercent 20, index 5 gives 25 and "25%".
            ActionClickListener(viewModel, this, 1).onClick(it)
        }
    }
}
