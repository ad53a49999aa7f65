/*
 * Holds the picker's state: titles in Sensitivity order, a preselected position (1,
 * weak-to-medium) and the selection callback.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.motion

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SensitivityPickerViewModel(application: Application) : AndroidViewModel(application) {
    var onSelectedListener: ((Sensitivity) -> Unit)? = null
    val titleResIds = Sensitivity.values().map { it.titleResId }.toTypedArray()
    var selectedIndex = 1
}
