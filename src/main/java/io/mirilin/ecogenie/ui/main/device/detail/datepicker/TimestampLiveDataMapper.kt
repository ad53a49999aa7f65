/*
 * Turns each input into a new LiveData that emits the view model's current selectedTimestamp value
 * once it becomes active, and each apply call builds a separate LiveData.
 */
package io.mirilin.ecogenie.ui.main.device.detail.datepicker

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

class TimestampLiveDataMapper(
    private val viewModel: NDCalendarViewModel
) : Function<Long?, LiveData<Long?>> {
    override fun apply(timestamp: Long?): LiveData<Long?> {
        return liveData<Long?> {
            emit(viewModel.selectedTimestamp.value)
        }
    }
}
