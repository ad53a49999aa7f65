/*
 * Shows the picker view model's modes in a NumberPicker inside a bottom sheet and reports the
 * chosen mode back. bind fills the picker from modes and selectedIndex and attaches the done
 * listener, so it must run before the sheet is used.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.ui.model.getModeLabel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class PVModePickerBottomSheet(context: Context) : BottomSheetView<PVModePickerViewModel>(context) {
    lateinit var optionPicker: NumberPicker

    override fun getLayoutResId(): Int {
        return R.layout.view_setting_value_picker
    }

    override fun bind(viewModel: PVModePickerViewModel, lifecycleOwner: LifecycleOwner) {
        viewModel.apply {
            optionPicker =
                getContentView().findViewById(R.id.optionPicker)
            optionPicker.displayedValues = modes.map { item ->
                val context = getContentView().context
                item.getModeLabel(context)
            }.toTypedArray()
            optionPicker.minValue = 0
            // With the four modes the range is 0 to 3, so the picker value indexes modes directly.
            optionPicker.maxValue = modes.size - 1
            optionPicker.value = selectedIndex
            // Stops the wheel from scrolling past the last mode back to the first.
            optionPicker.wrapSelectorWheel = false
            getContentView().findViewById<TextView>(R.id.doneButton)
                .setOnClickListener {
                    // If onSelected is null, the sheet still closes but no mode is reported.
                    viewModel.onSelected?.invoke(viewModel.modes[optionPicker.value])
                    dismiss(null)
                }
        }
    }
}
