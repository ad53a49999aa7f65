/*
 * Holds the ranges, the scale and the current index for the picker sheets, and builds their label
 * arrays on demand. The pickers read selectedIndex and an options array in bind. onValueSelected
 * is a callback slot that callers set.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.thermo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale

class ThermoPickerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The Int is the value picked (a threshold, or the unit's index); the String is its label.
     */
    var onValueSelected: ((Int, String) -> Unit)? = null

    /**
     * This is an index into whichever options array the picker shows, not a value. With
     * minTemperature -10, index 0 stands for -10.
     */
    var selectedIndex = 0

    var minPercent: Int = 0
    var maxPercent: Int = 100
    val percentOptions: Array<String>
        get() {
            // The range includes both ends: 0..100 gives 101 labels, "0%" to "100%". If min is
            // above max, the array is empty.
            val range = minPercent..maxPercent
            val values = arrayListOf<String>()

            for (it in range) {
                values.add("$it%")
            }
            return values.toTypedArray()
        }

    /**
     * Celsius sits at index 0 and Fahrenheit at index 1.
     */
    val unitSelections by lazy {
        arrayOf(TemperatureScale.CELSIUS.sign, TemperatureScale.FAHRENHEIT.sign)
    }
    /**
     * Changing the scale changes only the suffix of each temperature label, not the range of
     * numbers.
     */
    var temperatureScale: TemperatureScale = TemperatureScale.CELSIUS

    var minTemperature: Int = -10
    var maxTemperature: Int = 50

    val temperatureOptions: Array<String>
        get() {
            // The defaults -10..50 give 61 labels. If min is above max, the list is empty, which
            // makes TemperaturePicker hide its wheel.
            val range = minTemperature..maxTemperature
            val options = arrayListOf<String>()

            range.forEach {
                options.add("$it${temperatureScale.sign}")
            }
            return options.toTypedArray()
        }
}
