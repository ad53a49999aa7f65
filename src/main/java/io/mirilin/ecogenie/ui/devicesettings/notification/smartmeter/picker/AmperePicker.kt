/*
 * Bottom sheet that shows AmperePickerViewModel's labels in a NumberPicker and reports the chosen
 * value through its onSelected callback before closing.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class AmperePicker(context: Context) : BottomSheetView<AmperePickerViewModel>(context) {

	lateinit var optionPicker: NumberPicker

	lateinit var doneButton: TextView

	override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

	override fun bind(viewModel: AmperePickerViewModel, lifecycleOwner: LifecycleOwner) {
		optionPicker = getContentView().findViewById(R.id.optionPicker)
		doneButton = getContentView().findViewById(R.id.doneButton)
		optionPicker.apply {
			displayedValues = viewModel.labels
			minValue = 0
			maxValue = viewModel.labels.size - 1
			// selectedValue is an index, not amperes: 0 shows 5A and 4 shows 25A, and it must fall
			// within 0 to maxValue.
			value = viewModel.selectedValue
			wrapSelectorWheel = false
			// Blocking descendant focus keeps the picker's text field from taking focus, so the
			// value can only be scrolled.
			descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
		}
		doneButton.setOnClickListener {
			// Hands back the value at the picked index; the caller stores it as is.
			viewModel.onSelected?.invoke(viewModel.values[optionPicker.value])
			dismiss(null)
		}
	}

}
