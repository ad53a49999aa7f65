/*
 * Base for bar charts built on ScrollableTwoWayBarChartView that draw no value line and ignore
 * touch input.
 */
package chart2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView

abstract class ScrollableBarChartBase(
    context: Context,
    set: AttributeSet?
) : ScrollableTwoWayBarChartView(context, set) {

    override fun drawValueLine(canvas: Canvas?) { }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Declining every touch lets parents handle it; being final, subclasses cannot change
        // this.
        return false
    }

}
