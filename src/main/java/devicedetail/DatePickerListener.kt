package devicedetail

import android.app.DatePickerDialog
import android.widget.DatePicker
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import java.util.Calendar

/** The date picked in a detail screen's date dialog becomes the shared selected day. */
class DatePickerListener(private val fragment: BaseDetailFragment) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        fragment.calendarViewModel.selectedTimestamp.value = calendar.timeInMillis
    }
}
