/*
 * Shows a seven-day strip of date cells, with today first and six earlier days after it, under the
 * month name. The init block gives each cell its local-midnight timestamp and selects today. A tap
 * moves the selection through lastSelectedDateViewId to lastSelectedDateView, which deselects the
 * old cell, selects the new one and notifies the listener. Assigning dataSource starts an IO
 * coroutine that asks, day by day, whether recordings exist. Detaching cancels that coroutine, and
 * reattaching restarts it.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.ui.camdetail.ViewProvider

class CameraCalendarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), CoroutineScope by MainScope(), ViewProvider<CameraCalendarView> {
    /**
     * Maps each cell's midnight timestamp to its cell, in today-first insertion order.
     */
    private val timestampViews = LinkedHashMap<Long, CameraCalendarDateView>()
    private val monthView: TextView
    private val dateViews: List<CameraCalendarDateView>
    private val dateClickListener = View.OnClickListener { onDateClicked(it) }
    private var recordingsJob: Job? = null

    private var lastSelectedDateViewId: Int? = null
        set(value) {
            field = value
            if (value != null) {
                // Resolves the id to one of the seven cells. first throws if the id belongs to
                // none of them, so ids must come from those cells.
                lastSelectedDateView = dateViews.first { it.id == value }
            }
        }
    private var lastSelectedDateView: CameraCalendarDateView? = null
        set(value) {
            // The old cell is deselected before the new one is selected. Assigning the same cell
            // again deselects it, reselects it and notifies the listener again.
            field?.setSelected(false)
            field = value
            value?.setSelected(true)
            field?.let { calendarSelectedChanged?.onDateSelected(it) }
        }
    var dataSource: CameraDateAvailabilityChecker? = null
        set(value) {
            field = value
            if (value != null) {
                // Ask the data source, day by day, whether recordings exist
                recordingsJob?.cancel()
                // Each new data source cancels the previous job, so only the latest source fills
                // the cells. ensureActive stops the loop between days once the job is cancelled.
                recordingsJob = launch(Dispatchers.IO) {
                    dateViews.forEach {
                        ensureActive()
                        it.hasEvents = value.hasRecordings(it)
                    }
                }
            }
        }
    var calendarSelectedChanged: CameraDateSelectionListener? = null
        set(value) {
            field = value
            // A newly set listener is told the current selection at once, without waiting for a
            // tap.
            lastSelectedDateView?.let { value?.onDateSelected(it) }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.cam_calendar_component, this, true)
        monthView = findViewById(R.id.monthView)
        dateViews = listOf(
                findViewById(R.id.today),
                findViewById(R.id.oneDayAgo),
                findViewById(R.id.twoDayAgo),
                findViewById(R.id.threeDayAgo),
                findViewById(R.id.fourDayAgo),
                findViewById(R.id.fiveDayAgo),
                findViewById(R.id.sixDayAgo)
        )
        // Start at today's midnight and step one day back for each date view
        Calendar.getInstance().run {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The month is read before the loop steps back, so the label is today's month even
            // when the week crosses a month boundary. On the 3rd, for example, four cells belong
            // to the previous month.
            val month = SimpleDateFormat("MMM", Locale.getDefault()).format(Date(timeInMillis))
            (0..6).forEach {
                val timestamp = timeInMillis
                timestampViews[timestamp] = dateViews[it]
                dateViews[it].timestamp = timestamp
                // Calendar.add carries over across month and year boundaries, so stepping back
                // from the 1st reaches the last day of the previous month.
                add(Calendar.DAY_OF_MONTH, -1)
            }
            monthView.text = month
            // Today is selected here, while no listener is set yet. The selection is replayed when
            // calendarSelectedChanged is assigned.
            lastSelectedDateViewId = dateViews[0].id
            dateViews.forEach { it.setOnClickListener(dateClickListener) }
        }
    }

    fun onDateClicked(view: View) {
        lastSelectedDateViewId = view.id
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs only when detaching cancelled the job. Reassigning the property reruns its
        // setter, which relaunches the lookup. A job that completed normally is not rerun.
        if (recordingsJob?.isCancelled == true) {
            dataSource?.let { dataSource = it }
        }
    }

    override fun onDetachedFromWindow() {
        recordingsJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun bind(view: CameraCalendarView) {
        view.apply {
            // The listener is copied before the selection, so assigning lastSelectedDateViewId
            // notifies the target's listener.
            calendarSelectedChanged = this@CameraCalendarView.calendarSelectedChanged
            dataSource = this@CameraCalendarView.dataSource
            lastSelectedDateViewId = this@CameraCalendarView.lastSelectedDateViewId
        }
    }

    override fun create(): CameraCalendarView {
        // Returns this same instance, so binding onto the result of create copies the view's state
        // onto itself.
        return this
    }
}
