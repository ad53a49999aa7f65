/*
 * Supplies ampere choices for AmperePicker: 105 values from 5 to 525 in steps of 5, labels such as
 * 25A rebuilt on each read, a selected index and the callback for the picked value.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AmperePickerViewModel(
	application: Application
): AndroidViewModel(application) {

	var selectedValue = 0

	var onSelected: ((Int) -> Unit)? = null

	val values = ArrayList<Int>()
		init {
			(5..525 step 5).forEach {
				values.add(it)
			}
		}

	val labels: Array<String>
		get() {
			val labels = ArrayList<String>(values.size)
			values.forEach { value ->
				val valueString = "%dA".format(value)
				labels.add(valueString)
			}
			return labels.toTypedArray()
		}

}
