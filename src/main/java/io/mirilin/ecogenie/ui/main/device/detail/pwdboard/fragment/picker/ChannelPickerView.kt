/*
 * Shows a bottom-sheet wheel of channels, each labelled by its number and name, starting at the
 * view model's selected index. Pressing done passes the chosen channel to the view model's
 * callback and closes the sheet. The view model's channels, index and callback must be set before
 * bind runs.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView
import io.mirilin.ecogenie.feneecohome.R

class ChannelPickerView(context: Context) : BottomSheetView<ChannelPickerViewModel>(context) {

    override fun getLayoutResId(): Int = R.layout.view_setting_value_picker

    lateinit var optionPicker: NumberPicker

    lateinit var doneButton: TextView

    override fun bind(viewModel: ChannelPickerViewModel, lifecycleOwner: LifecycleOwner) {
        optionPicker = getContentView().findViewById(R.id.optionPicker)
        doneButton = getContentView().findViewById(R.id.doneButton)

        // Labels are built in the same order as the channels, so a picker value is an index into
        // viewModel.channels; value 2 means the third channel.
        val displayedValues = viewModel.channels.map { channel ->
            "${channel.channelNumber} ${channel.channelName}"
        }.toTypedArray()

        optionPicker.apply {
            this.displayedValues = displayedValues
            minValue = 0
            // The range ends at the last index, so four channels give values 0 to 3.
            maxValue = viewModel.channels.size - 1
            value = viewModel.selectedIndex
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }

        doneButton.setOnClickListener {
            val selectedIndex = optionPicker.value
            viewModel.channels.getOrNull(selectedIndex)?.let { channel ->
                viewModel.onChannelSelected?.invoke(channel)
            }
            dismiss(null)
        }
    }
}
