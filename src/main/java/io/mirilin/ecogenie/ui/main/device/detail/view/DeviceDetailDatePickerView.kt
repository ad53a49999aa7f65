/*
 * A date picker view that steps one day at a time. It inflates a layout with backward and forward
 * buttons and a date label. It keeps a nullable current timestamp whose setter updates the
 * buttons' enabled state, rewrites the label and calls onDateSelectedHandler. minDateInDays sets
 * the lower bound that backward enablement is checked against. Set it, and the handler, before the
 * timestamp, because enablement and the callback only run when the timestamp changes.
 */
package io.mirilin.ecogenie.ui.main.device.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar

class DeviceDetailDatePickerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val dayMillis: Long = java.util.concurrent.TimeUnit.DAYS.toMillis(1)
    private val backwardButton: ImageView
    private val forwardButton: ImageView
    private val dateLabel: TextView

    var clickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // Clicks on the date label go to the listener assigned here; the arrow buttons keep
            // their own listeners.
            dateLabel.setOnClickListener(value)
        }

    var minDateInDays: Int? = null
        set(value) {
            field = value
            if (value != null) {
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = DEFAULT_VALUE
                cal[Calendar.MINUTE] = DEFAULT_VALUE
                cal[Calendar.SECOND] = DEFAULT_VALUE
                cal[Calendar.MILLISECOND] = DEFAULT_VALUE
                // The result is midnight today plus (2 - value) days. For example, 7 gives
                // midnight five days ago, so stepping back stops there. A later change here does
                // not update the buttons until the timestamp changes.
                cal.add(Calendar.DATE, -value + 2)
                minTimestamp = cal.timeInMillis
            }
        }

    private var minTimestamp = 0L
    var onDateSelectedHandler: ((selectedTimestamp: Long) -> Unit)? = null
    var currentTimestamp: Long? = null
        set(value) {
            // Assigning the same value is ignored. Assigning null stores it and leaves the label
            // and buttons as they were.
            if (field != value) {
                field = value
                if (value != null) {
                    // Forward is disabled whenever the value falls on the device's current
                    // calendar day.
                    forwardButton.isEnabled = !DateUtils.isToday(value)
                    backwardButton.isEnabled = value > minTimestamp
                    dateLabel.text = dateFormat.format(value)
                    onDateSelectedHandler?.invoke(value)
                }
            }
        }
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    init {
        LayoutInflater.from(context).inflate(R.layout.device_detail_date_picker_view, this, true)
        backwardButton = findViewById(R.id.backward)
        forwardButton = findViewById(R.id.forward)
        dateLabel = findViewById(R.id.dateLabel)

        backwardButton.setOnClickListener {
            currentTimestamp?.let {
                // Going through the property setter refreshes the buttons and label and notifies
                // the handler. The step is a fixed 24 hours of milliseconds.
                currentTimestamp = it.minus(dayMillis)
            }
        }
        forwardButton.setOnClickListener {
            currentTimestamp?.let {
                currentTimestamp = it.plus(dayMillis)
            }
        }
    }
}
