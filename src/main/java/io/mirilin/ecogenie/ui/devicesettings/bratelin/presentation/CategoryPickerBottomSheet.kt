/*
 * Shows the channel categories in a number picker inside a bottom sheet and hands the chosen one
 * back through the view model's callback. bind must run before optionPicker is used, because the
 * picker is looked up there from the inflated layout.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin.presentation

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import bratelin.getCategoryLabel
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class CategoryPickerBottomSheet(context: Context) : BottomSheetView<CategoryPickerViewModel>(context) {

    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    override fun bind(viewModel: CategoryPickerViewModel, lifecycleOwner: LifecycleOwner) {
        optionPicker = getContentView().findViewById(R.id.optionPicker)
        // Labels are built in the same order as viewModel.categories, so picker index i always
        // names categories[i].
        val displayedValues = viewModel.categories.map {
            it.getCategoryLabel(getContentView().context)
        }
        optionPicker.displayedValues = displayedValues.toTypedArray()
        optionPicker.minValue = 0
        // The range covers every index, for example 0..3 for four categories.
        optionPicker.maxValue = viewModel.categories.size - 1
        // The wheel always opens on the first category and does not wrap past either end.
        optionPicker.value = 0
        optionPicker.wrapSelectorWheel = false
        getContentView().findViewById<TextView>(R.id.doneButton).setOnClickListener {
            // The picker value is used as an index back into viewModel.categories. If no callback is set,
            // Done does nothing.
            viewModel.onCategorySelected?.invoke(viewModel.categories[optionPicker.value])
        }
    }

    /**
     * Set in bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var optionPicker: NumberPicker
}
