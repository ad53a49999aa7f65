package chart

import android.content.Context
import android.util.AttributeSet
import chartview.ChartView

class HourAxisFormatter(context: Context, attrs: AttributeSet?) : ChartView(context, attrs) {
    /**
     * Minutes in half a day, plus 15, plus 1. It is computed once at construction and getXCount
     * returns it unchanged.
     */
    private val xCount = getHalfDay() / getOneMin() + 15 + 1

    override fun formatHourLabel(offset: Long): String {
        var hour = getXAxisHourFormat().format(offset)
        // Midnight after the first day of the range is labelled "24" instead of "00"
        if (hour == "00" && offset - getInitStartTime() >= getOneDay()) {
            hour = "24"
        }
        return hour
    }

    override fun getXCount(): Int = xCount
}
