/*
 * Hosts a subclass-made chart in a ConstraintLayout under a translucent overlay and a centred
 * empty-data message. The constructor gets the chart from createChartView and builds the two extra
 * views hidden. It adds all three and pins each to the parent's edges. It then hooks the chart's
 * rawInputCallback, so an empty-input report shows or hides the overlay and message together and
 * is forwarded to emptyDataCallback.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import chart2.BaseChartView
import io.mirilin.ecogenie.feneecohome.R

abstract class ChartWrapper<T : BaseChartView>(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var chartView: T
    private val overlayView: View
    private val emptyMessageView: TextView

    var emptyDataCallback: ((Boolean) -> Unit)? = null

    init {
        // This runs during construction, before any subclass property is initialized, so
        // implementations may rely only on the given context.
        chartView = createChartView(context)

        overlayView = View(context).apply {
            setBackgroundColor(context.getColor(R.color.fixed_white_alpha_65))
            visibility = GONE
        }
        emptyMessageView = TextView(context).apply {
            setText(R.string.device_empty_chart_msg)
            setBackgroundResource(R.drawable.bg_chart_empty_data)
            setTextColor(context.getColor(R.color.fixed_white))
            setTextAppearance(R.style.ArchTextAppearance_S2_Bold_White)
            setPadding(
                dimenToPixels(R.dimen.chart_tag_horizontal_padding),
                dimenToPixels(R.dimen.chart_tag_vertical_padding),
                dimenToPixels(R.dimen.chart_tag_horizontal_padding),
                dimenToPixels(R.dimen.chart_tag_vertical_padding),
            )
            visibility = View.GONE
        }

        // The order of adding sets the drawing order: the overlay draws over the chart, and the
        // message draws over both.
        addView(chartView)
        addView(overlayView)
        addView(emptyMessageView)

        // Before addView a child has no layout params. Adding first gives each child
        // ConstraintLayout params, which this cast needs. Constraints to all four parent edges
        // centre the wrap-content message.
        emptyMessageView.updateLayoutParams<LayoutParams> {
            width = LayoutParams.WRAP_CONTENT
            height = LayoutParams.WRAP_CONTENT
            topToTop = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        overlayView.updateLayoutParams<LayoutParams> {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            topToTop = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        chartView.updateLayoutParams<LayoutParams> {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            topToTop = LayoutParams.PARENT_ID
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID

            // The overlay and message follow one flag: true shows both over the chart, and false
            // hides both. The flag then goes to emptyDataCallback if one is set.
            chartView.rawInputCallback = { isEmpty ->
                emptyMessageView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                overlayView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                emptyDataCallback?.invoke(isEmpty)
            }
        }
    }

    abstract fun createChartView(context: Context): T

    fun dimenToPixels(@DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
}
