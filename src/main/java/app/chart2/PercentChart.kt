package app.chart2

import android.content.Context
import android.util.AttributeSet
import app.chart.HistoryChartView

/** The thermo-hygrometer's humidity over the day, 0–100 %. */
class PercentChart(context: Context, attrs: AttributeSet?) : HistoryChartView(context, attrs)
