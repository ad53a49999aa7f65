/*
 * A bottom sheet that shows a PickerViewModel's labels in a NumberPicker. On Done it passes the
 * selected label to the model's callback and then dismisses.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class SimplePickerBottomSheet(context: Context) : BottomSheetView<PickerViewModel>(context) {
    override fun getLayoutResId() = R.layout.view_setting_value_picker
    override fun bind(viewModel: PickerViewModel, lifecycleOwner: LifecycleOwner) {
        val pickerViewModel = viewModel

        // Picker values are indices into displayedValues. For example, three labels give a range
        // of 0..2, starting on the first label and stopping at the ends.
        optionPicker = getContentView().findViewById<NumberPicker>(R.id.optionPicker).apply {
            displayedValues = pickerViewModel.displayedValues
            minValue = 0
            maxValue = pickerViewModel.displayedValues.size - 1
            value = 0
            wrapSelectorWheel = false
        }


        // bind must run first so that optionPicker is set. If no callback is set, the sheet still
        // dismisses.
        getContentView().findViewById<TextView>(R.id.doneButton).setOnClickListener {
            pickerViewModel.onValueSelected?.invoke(pickerViewModel.displayedValues[optionPicker.value])
            dismiss(null)
        }
    }

    lateinit var optionPicker: NumberPicker

}
