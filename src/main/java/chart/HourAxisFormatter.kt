package chart

import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2 as ChartView

class HourAxisFormatter(context: Context, attrs: AttributeSet?) : ChartView(context, attrs) {
    /**
     * Minutes in half a day, plus 15, plus 1. It is computed once at construction and getXCount
     * returns it unchanged.
     */
    override val xCount = halfDay / oneMin + 15 + 1

    override fun formatXLabel(offset: Long): String {
        var hour = xAxisHourFormat.format(offset)
        // Midnight after the first day of the range is labelled "24" instead of "00"
        if (hour == "00" && offset - initStartTime >= oneDay) {
            hour = "24"
        }
        return hour
    }
}
