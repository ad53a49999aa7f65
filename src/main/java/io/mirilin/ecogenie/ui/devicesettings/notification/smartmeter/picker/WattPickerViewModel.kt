/*
 * Supplies watt choices for WattPicker: 105 values from 500 to 52500 in steps of 500, labels built
 * from formatNumber plus a W suffix, a selected index and the callback for the picked value.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker

import utils.formatNumber
import android.app.Application
import androidx.lifecycle.AndroidViewModel

class WattPickerViewModel(
	application: Application
): AndroidViewModel(application) {

	var selectedValue = 0

	var onSelected: ((Int) -> Unit)? = null

	val values = ArrayList<Int>()
	init {
		(5..525 step 5).forEach {
			values.add(it * 100)
		}
	}

	val labels: Array<String>
		get() {
			val labels = ArrayList<String>(values.size)
			values.forEach { value ->
				val valueString = "${formatNumber(value)}W"
				labels.add(valueString)
			}
			return labels.toTypedArray()
		}

}
