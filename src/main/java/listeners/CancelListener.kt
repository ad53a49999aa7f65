package listeners

import android.content.DialogInterface
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment

/** A cancelled date dialog ([kind] 1) leaves no pending day selection behind. */
class CancelListener(private val fragment: BaseDetailFragment, private val kind: Int) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        fragment.calendarViewModel.selectedTimestamp.value = null
    }
}
