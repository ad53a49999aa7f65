package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class SimplePickerBottomSheet(context: Context) : BottomSheetView(context) {
    override fun getLayoutResId() = R.layout.view_setting_value_picker
    override fun bind(viewModel: ViewModel, lifecycleOwner: LifecycleOwner) {
        val pickerViewModel = viewModel as PickerViewModel

        optionPicker = contentView.findViewById<NumberPicker>(R.id.optionPicker).apply {
            displayedValues = pickerViewModel.displayedValues
            minValue = 0
            // Three values give the range 0..2, one index per displayed string; an empty array
            // would give maxValue -1.
            maxValue = pickerViewModel.displayedValues.size - 1
            value = 0
            wrapSelectorWheel = false
        }


        contentView.findViewById<TextView>(R.id.doneButton).setOnClickListener {
            // The picker value is an index into displayedValues, so the chosen string is the one
            // at that position.
            pickerViewModel.onValueSelected?.invoke(pickerViewModel.displayedValues[optionPicker.value])
            close()
        }
    }

    /**
     * Assigned only in bind, before the done button's listener exists to read it.
     */
    lateinit var optionPicker: NumberPicker

}
