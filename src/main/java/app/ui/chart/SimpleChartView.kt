package app.ui.chart

import android.content.Context
import android.util.AttributeSet
import chart2.BaseChartView

class SimpleChartView(context: Context, attrs: AttributeSet?) : BaseChartView(context, attrs)
