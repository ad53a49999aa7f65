/*
 * Bottom-sheet number picker that lists the sensitivity titles from its view model. On Done, it
 * passes the chosen level to the model's listener and closes.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.motion

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class SensitivityPicker(context: Context) : BottomSheetView<SensitivityPickerViewModel>(context) {

    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    lateinit var optionPicker: NumberPicker

    override fun bind(model: SensitivityPickerViewModel, owner: LifecycleOwner) {
        optionPicker = getContentView().findViewById(R.id.optionPicker)
        optionPicker.apply {
            // Picker positions 0..n-1 follow the title array, which follows Sensitivity
            // declaration order.
            displayedValues = model.titleResIds.map {
                getContentView().context.getString(it)
            }.toTypedArray()

            minValue = 0
            maxValue = model.titleResIds.size - 1

            value = model.selectedIndex
            // Scrolling stops at either end instead of wrapping from strong back to weak.
            wrapSelectorWheel = false
        }

        val doneButton = getContentView().findViewById<TextView>(R.id.doneButton)
        doneButton.setOnClickListener {
            // Indexing values() works because titleResIds was built from the same array in the
            // same order. For example, position 2 yields medium.
            model.onSelectedListener?.invoke(Sensitivity.values()[optionPicker.value])
            dismiss(null)
        }
    }
}
