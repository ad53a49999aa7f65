/*
 * Draws a one-day bar chart whose background is split into tinted bands by hour of day.
 * onRawDataChanged pins currentStartTime to midnight of the first point's day, or of nowCalendar
 * when the data is empty. drawValueLine then walks the 25 hourly x positions in
 * currentStartTimeRange and looks each hour up in intervalParam. It paints one full-height
 * rectangle for each run of the same colour. Grid lines fall on even hours, labels fall on every
 * fourth hour, and no time is ever reported as selected.
 */
package io.mirilin.ecogenie.ui.powerreport.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import chart2.ChartPoint
import chart2.ScrollableBarChartBase
import color.withAlpha
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
class PowerReportFixedBarChartView(context: Context, attrs: AttributeSet?) :
    ScrollableBarChartBase(context, attrs) {

    /**
     * One background band: hours in [startHour, endHour) get color. If color is null,
     * drawValueLine skips those hours, so the band before them keeps stretching over them.
     */
    data class MaskIntervalParam(val startHour: Int, val endHour: Int, val color: Int?)

    override var yAxisCount: Int = 5
    /**
     * 25 points at one-hour steps cover midnight to the next midnight, with both ends included.
     */
    override var xAxisCount: Int = 25
    override val mPaddingTop: Float = TOP_PADDING_1
    override val mPaddingBottom: Float = BOTTOM_PADDING
    override var xTimeInterval: Int = oneHour
    /**
     * Formats a timestamp as its 24-hour hour (0–23) so drawValueLine can match it against
     * intervalParam.
     */
    private val maskTimeFormat = SimpleDateFormat("H")

    private val blueColor =
        ResourcesCompat.getColor(resources, R.color.fixed_blue_500, null).withAlpha(0.2f)
    private val greenColor =
        ResourcesCompat.getColor(resources, R.color.fixed_green_400, null).withAlpha(0.2f)
    private val yellowColor =
        ResourcesCompat.getColor(resources, R.color.fixed_yellow_400, null).withAlpha(0.2f)
    private val greyColor =
        ResourcesCompat.getColor(resources, R.color.fixed_grey_400, null).withAlpha(0.2f)

    init {
        // Starts the y range at the fallback bounds so it is defined before any data arrives.
        mMaxY = maxYFallback
        mMinY = minYFallback
    }

    /**
     * Searched in order with firstOrNull, so the first matching range wins. The ranges here do not
     * overlap and together cover hours 0 to 23.
     */
    var intervalParam = listOf(
        MaskIntervalParam(23, 24, blueColor),
        MaskIntervalParam(0, 6, blueColor),
        MaskIntervalParam(6, 9, greenColor),
        MaskIntervalParam(9, 18, yellowColor),
        MaskIntervalParam(18, 23, greyColor)
    )
    private val paint: Paint = Paint().apply {
        //设置画笔颜色
        color = blueColor
        //反锯齿
        isAntiAlias = true
        //防抖动
        isDither = true
        //设置paint的风格为STROKE:空心
        //paint的风格为FILL:实心
        //paint的风格为FILL_AND_STROKE:实心和空心
        style = Paint.Style.FILL

        strokeJoin = Paint.Join.ROUND // set the join to round you want

        strokeCap = Paint.Cap.ROUND // set the paint cap to round too
    }

    override fun isOnHour(timeInMillis: Long): Boolean {
        if (super.isOnHour(timeInMillis)) {
            xCheckCalendar.timeInMillis = timeInMillis
            // Calendar.HOUR is the 12-hour field (0–11). For 14:00 it gives 2, so its parity
            // matches the 24-hour hour and lines land on even hours.
            val hour = xCheckCalendar.get(Calendar.HOUR)
            return hour % 2 == 0
        }
        return false
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        super.onRawDataChanged(data)
        val tempCalendar = Calendar.getInstance()
        if (data.isNotEmpty()) {
            tempCalendar.timeInMillis = data.first().timestamp
        } else {
            tempCalendar.timeInMillis = nowCalendar.timeInMillis
        }
        // Clears the time of day so the chart always starts at 00:00. For example, a first point
        // at 13:27 gives 00:00 of the same day.
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0)
        tempCalendar.set(Calendar.MINUTE, 0)
        tempCalendar.set(Calendar.SECOND, 0)
        tempCalendar.set(Calendar.MILLISECOND, 0)
        currentStartTime = tempCalendar.timeInMillis
        isFourHourLabel(currentStartTime)
    }

    override fun isLabelTime(timeInMillis: Long): Boolean {
        // Labels only the points whose hour, as formatted by xAxisHourFormat, divides by 4.
        val hour = xAxisHourFormat.format(timeInMillis).toInt()
        return hour % 4 == 0
    }

    override fun isSelectedTime(timeInMillis: Long): Boolean {
        return false
    }

    override fun drawValueLine(canvas: Canvas?) {
        // colorStartCoordinate marks the left edge of the band being built. color is that band's
        // colour, which starts as blue to match hour 0.
        var colorStartCoordinate = HORIZONTAL_PADDING
        var color = blueColor
        paint.color = color
        for (i in 0 until xAxisCount) {
            val coordinate = HORIZONTAL_PADDING + xInterval * i
            val timeInMillis =
                currentStartTimeRange[i]
            val hour = maskTimeFormat.format(timeInMillis.toLong()).toInt()
            val findColor =
                intervalParam.firstOrNull { hour >= it.startHour && hour < it.endHour }?.color
            if (findColor != null) {
                // A rectangle is drawn with the old colour only when the colour changes or at the
                // last point. Tracing hours 0..24 gives blue 0–6, green 6–9, yellow 9–18 and grey
                // 18–23. At i = 24 the hour is 0 again (blue), but it is the last point, so the
                // final blue band 23–24 is drawn.
                if (color != findColor || i == xAxisCount - 1) {
                    canvas?.drawRect(
                        colorStartCoordinate,
                        mPaddingTop,
                        coordinate,
                        mPaddingTop + drawHeight,
                        paint
                    )
                    colorStartCoordinate = coordinate
                    paint.color = findColor
                    color = findColor
                }
            }
        }

    }

}
