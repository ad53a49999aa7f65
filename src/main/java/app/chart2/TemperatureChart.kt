package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.HistoryChartView
import chart2.ChartPoint

/**
 * The thermo-hygrometer's temperature over the day, on a fixed Y range [minValue]..[maxValue] in
 * the scale the fragment picks (°C or °F).
 */
class TemperatureChart(context: Context, attrs: AttributeSet?) : HistoryChartView(context, attrs) {

    var isCelsius: Boolean = true
        set(value) {
            field = value
            selectedUnit = if (value) "°C" else "°F"
        }

    var maxValue: Double = 50.0
        set(value) {
            field = value
            mMaxY = value
            invalidate()
        }

    var minValue: Double = -10.0
        set(value) {
            field = value
            mMinY = value
            invalidate()
        }

    init {
        selectedUnit = "°C"
        mMaxY = maxValue
        mMinY = minValue
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)
        mMaxY = maxValue
        mMinY = minValue
    }
}
