/*
 * Shows the view model's unit choices in a non-wrapping number picker inside a bottom sheet. When
 * the done button is tapped, it stores the chosen index back in the view model, passes the index
 * and its label to the optional callback, then dismisses the sheet.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.thermo

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.ThermoPickerViewModel

class UnitPicker constructor(context: Context) :
    BottomSheetView<ThermoPickerViewModel>(context) {
    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    lateinit var optionPicker: NumberPicker

    override fun bind(viewModel: ThermoPickerViewModel, owner: LifecycleOwner) {
        optionPicker = getContentView().findViewById(R.id.optionPicker)

        optionPicker.displayedValues = viewModel.unitSelections
        optionPicker.minValue = 0
        // The picker's values are indices into unitSelections, so three choices give 0..2.
        // selectedIndex must fall inside that range.
        optionPicker.maxValue = viewModel.unitSelections.size - 1
        optionPicker.value = viewModel.selectedIndex
        optionPicker.wrapSelectorWheel = false
        val doneButton = getContentView().findViewById<TextView>(R.id.doneButton)
        doneButton.setOnClickListener {
            viewModel.selectedIndex = optionPicker.value
            // If onValueSelected is null, nothing is called, but the index at the line above is
            // still saved.
            viewModel.onValueSelected?.invoke(optionPicker.value, viewModel.unitSelections[optionPicker.value])
            dismiss(null)
        }


    }

}
