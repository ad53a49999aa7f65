/*
 * Holds the labels a picker shows and a callback that receives the chosen label.
 */
package io.mirilin.ecogenie.ui.devicesetup.modbus.paramsetting.view.picker

import androidx.lifecycle.ViewModel

class PickerViewModel : ViewModel() {
    var displayedValues: Array<String> = arrayOf("")
    var onValueSelected: ((String) -> Unit)? = null
}
