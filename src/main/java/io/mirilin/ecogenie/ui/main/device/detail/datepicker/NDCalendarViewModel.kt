/*
 * Holds a nullable selected timestamp as LiveData inside an AndroidViewModel, so the value
 * outlives configuration changes.
 */
package io.mirilin.ecogenie.ui.main.device.detail.datepicker

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class NDCalendarViewModel(application: Application) : AndroidViewModel(application) {
    val selectedTimestamp = MutableLiveData<Long?>()
}
