/*
 * Draws one calendar day as a two-digit day of the month, with a divider and an event indicator.
 * Setting timestamp reformats the day. setSelected recolours the divider and refreshes both the
 * day text and the indicator.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.feneecohome.R
import java.util.Calendar

class CameraCalendarDateView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var hasEvents = false
        set(value) {
            field = value
            // The indicator is enabled when the day has no events or is selected. For example,
            // hasEvents true on an unselected day disables it. The update is posted to the UI
            // thread because the calendar view sets this from an IO coroutine.
            post { eventIndicatorView.isEnabled = !hasEvents || isSelected }
        }

    var timestamp: Long = System.currentTimeMillis()
        set(value) {
            field = value
            updateDate()
        }

    private val divisionView: View
    private val dateView: TextView
    private val eventIndicatorView: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.cam_calendar_component_date, this, true)
        divisionView = findViewById(R.id.divisionView)
        dateView = findViewById(R.id.dateView)
        eventIndicatorView = findViewById(R.id.eventIndicatorView)
    }

    private fun updateDate() {
        val mCal = Calendar.getInstance()
        mCal.timeInMillis = timestamp
        // The day is zero-padded, so the 5th shows as 05.
        val day = String.format("%02d", mCal[Calendar.DAY_OF_MONTH])
        dateView.text = day
        // The day text is disabled while the cell is selected, letting the layout style the
        // selected state differently.
        dateView.isEnabled = !isSelected
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        divisionView.setBackgroundColor(if (isSelected) context.getColor(R.color.primary_800) else context.getColor(R.color.fixed_grey_600))
        updateDate()
        eventIndicatorView.isEnabled = !hasEvents || isSelected
    }
}
