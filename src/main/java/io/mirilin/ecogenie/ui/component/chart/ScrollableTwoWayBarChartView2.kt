/*
 * Draws a bar chart that scrolls through time, with one series of bars growing up from the zero
 * line and an optional second series growing down from it, each bar spanning a time interval.
 * setChartData must run first: it sets initStartTime, trims both series to the chart's time range
 * through filterRawData, picks default selections and a starting window, and sets a Y range
 * symmetric around zero. On each overlay draw, refreshVisibleRange narrows the raw lists to the
 * current 12-hour window and drawBars paints them through xCoordinatesMap, which maps timestamps
 * to x positions. Taps, drags and long presses choose a series by whether the touch is above or
 * below the zero line and report selections through callbacks. ChartDataBuilder turns timestamped
 * readings into these bars.
 */
package io.mirilin.ecogenie.ui.component.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.MotionEvent

import androidx.core.content.res.ResourcesCompat

import chart2.ChartBarPoint
import chart2.TimeScrollChart

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

import kotlin.math.abs
import kotlin.math.max

open class ScrollableTwoWayBarChartView2(
    context: Context,
    attrs: AttributeSet?
) : TimeScrollChart(context, attrs) {

    /**
     * Rebuilt from the raw lists by refreshVisibleRange on every overlay draw; drawing and all
     * touch lookups read these, not the raw lists.
     */
    var visiblePosRaw: List<ChartBarPoint>? = null  // ✅ 화면에 보여줄 Positive
    var visibleNegRaw: List<ChartBarPoint>? = null

    /**
     * Set by filterRawData to the bars inside the chart's time range; rawNegChartData is null when
     * no negative series was supplied.
     */
    var rawPosChartData: List<ChartBarPoint>? = null
    var rawNegChartData: List<ChartBarPoint>? = null

    /**
     * Matched against bars by minTime and maxTime in drawBars, not by identity.
     */
    private var selectedPosData: ChartBarPoint? = null
    private var selectedNegData: ChartBarPoint? = null

    /**
     * Receives both current selections together; fired by setChartData, onTap and onTouchDrag.
     */
    var twoWaySelectionCallback: ((ChartBarPoint?, ChartBarPoint?) -> Unit)? = null

    /**
     * Its only call passes an upper-series bar or null as the first argument and always null as
     * the second.
     */
    var longPressedCallback: ((ChartBarPoint?, ChartBarPoint?) -> Unit)? = null

    /**
     * Radii are x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. Top sets round the outer end of upward bars, bottom sets that of downward bars,
     * and the one-sided sets are used when the other edge is clamped.
     */
    val topCorners = floatArrayOf(BAR_RADIUS, BAR_RADIUS, BAR_RADIUS, BAR_RADIUS, 0f, 0f, 0f, 0f)
    val topLeftCorners = floatArrayOf(BAR_RADIUS, BAR_RADIUS, 0f, 0f, 0f, 0f, 0f, 0f)
    val topRightCorners = floatArrayOf(0f, 0f, BAR_RADIUS, BAR_RADIUS, 0f, 0f, 0f, 0f)

    val bottomCorners = floatArrayOf(0f, 0f, 0f, 0f, BAR_RADIUS, BAR_RADIUS, BAR_RADIUS, BAR_RADIUS)
    val bottomLeftCorners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, BAR_RADIUS, BAR_RADIUS)
    val bottomRightCorners = floatArrayOf(0f, 0f,0f, 0f, BAR_RADIUS, BAR_RADIUS, 0f, 0f)

    override var yAxisCount: Int = 5

    override var xAxisCount: Int = 25

    private val topPadding: Float = TOP_PADDING_1

    private val bottomPadding: Float = BOTTOM_PADDING

    open fun filterRawData(
        positive: List<ChartBarPoint>,
        rawNegData: List<ChartBarPoint>?
    ) {
        // A bar is kept when either end lies in initStartTime..initStartTime + chartRawTimeLength
        // hours, both ends inclusive; with 24 hours and a midnight start, a bar from 23:30 to
        // 00:30 the next day stays because its start is in range. initStartTime must already be
        // set, which setChartData does first.
        fun isWithinChartTimeRange(chartData: ChartBarPoint): Boolean {
            val rangeEnd = initStartTime + chartRawTimeLength * oneHour
            return chartData.minTime in initStartTime..rangeEnd || chartData.maxTime in initStartTime..rangeEnd
        }

        // Without a negative series the negative raw list becomes null, which setChartData's
        // selection and Y scaling treat as absent.
        if (rawNegData == null) {
            rawPosChartData = positive.filter(::isWithinChartTimeRange)
            rawNegChartData = null
        } else {
            // 2️⃣ 유효한 데이터만 추출
            rawPosChartData = positive.filter(::isWithinChartTimeRange)
            rawNegChartData = rawNegData.filter(::isWithinChartTimeRange)
        }
    }

    override val singleData: Boolean
        get() = false

    /**
     * Hours added to initStartTime by filterRawData to get the end of the kept range.
     */
    open val chartRawTimeLength: Int = 24 // 원본 차트 데이터의 시간 길이 (ex: 24)
    /**
     * Used for the Y range when there is no data or both series are all zero.
     */
    override val maxYFallback: Double = 0.6
    override val minYFallback: Double =-0.6
    /**
     * The window is 12 hours from currentStartTime. A bar shows if either end lies in the window
     * or it lasts at least 12 hours, and in every case only if it starts before initStartTime + 24
     * hours; e.g. with a 12:00 to 24:00 window, a bar 11:30 to 12:00 shows because its end equals
     * the window start.
     */
    open fun refreshVisibleRange() {
        val currStart = this@ScrollableTwoWayBarChartView2.currentStartTime
        val currEnd = this@ScrollableTwoWayBarChartView2.currentStartTime + oneHour * 12
        fun isVisible(data: ChartBarPoint): Boolean {
            val dataStart = data.minTime
            val dataEnd = data.maxTime
            val startInRange = dataStart in currStart..currEnd
            val endInRange = dataEnd in currStart..currEnd
            val notShortOrDescBar = dataEnd - dataStart >= oneHour * 12
            val inRange = dataStart < initStartTime + oneHour * 24

            return ((startInRange || endInRange) || notShortOrDescBar) && inRange
        }
        // A visible list is replaced only when its raw list exists; a null raw list leaves the
        // earlier visible list as it was.
        rawPosChartData?.let { visiblePosRaw = it.filter(::isVisible) }
        rawNegChartData?.let { visibleNegRaw = it.filter(::isVisible) }
    }

    fun setChartData(
        positiveData: List<ChartBarPoint>,
        negativeData: List<ChartBarPoint>? = null,
        startTime: Long,
        currentStartTime: Long? = null,
        currentSelectedPosData: ChartBarPoint? = null,
        currentSelectedNegData: ChartBarPoint? = null
    ) {
        // 기본 양수 데이터 저장
        this@ScrollableTwoWayBarChartView2.initStartTime = startTime
        // initStartTime is set just above because the range check inside filterRawData reads it.
        filterRawData(positiveData, negativeData)
        // The wrapper shows its empty-data message when no bar came in.
        rawInputCallback?.invoke(positiveData.isEmpty() && negativeData.isNullOrEmpty())

        // Posted so the visible lists are computed after this call returns, with the
        // currentStartTime set below in place; drawOverlay recomputes them on every draw as well.
        post { refreshVisibleRange() }

        // Without an explicit selection the last bar of each filtered series is selected, or null
        // when that series is empty or absent.
        this.selectedPosData = currentSelectedPosData ?: rawPosChartData?.lastOrNull()
        this.selectedNegData = currentSelectedNegData ?: rawNegChartData?.lastOrNull()
        // Without an explicit start, the window opens at startTime + halfDay when the selected
        // upper bar starts at least halfDay after startTime, else at startTime; if halfDay is 12
        // hours, a bar at 18:00 with a 00:00 start opens the 12:00 window.
        this.currentStartTime = currentStartTime ?: selectedPosData?.let {
            if (it.minTime - startTime >= halfDay) {
                startTime + halfDay
            } else {
                startTime
            }
        } ?: startTime
        val positiveMax = rawPosChartData?.map { it.value2 }
        val negativeMin = rawNegChartData?.map { it.value2 }
        // The larger rounded maximum of the two series' value2 lists sets mMaxY and mMinY mirrors
        // it, so both directions share one scale around zero.
        this.mMaxY = if (positiveMax != null && negativeMin != null) {
            max(roundYAxisMax(positiveMax), roundYAxisMax(negativeMin))
        } else if (positiveMax != null) {
            roundYAxisMax(positiveMax)
        } else if (negativeMin != null) {
            roundYAxisMax(negativeMin)
        } else {
            maxYFallback
        }
        this.mMinY = -mMaxY
        // When both series are all zero the fixed ±0.6 fallbacks replace the computed range.
        if (isAllZero(rawPosChartData) && isAllZero(rawNegChartData)) {
            this.mMaxY = maxYFallback
            this.mMinY = minYFallback
        }
        // xCount grid positions leave xCount - 1 gaps across the drawable width.
        xInterval =  drawWidth / (xCount - 1)

        // Hook for subclasses, run before the initial selection is reported.
        onChartDataUpdated(rawPosChartData, rawNegChartData)

        // ✅ 초기 선택 콜백 (처음 화면 렌더 시 반영)
        twoWaySelectionCallback?.invoke(selectedPosData, selectedNegData)

        invalidate()
    }

    /**
     * Every event is reported as consumed; with no bars in either series the parent's scroll and
     * gesture handling is skipped entirely.
     */
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (rawPosChartData.isNullOrEmpty() && rawNegChartData.isNullOrEmpty())
            return true

        // 부모 클래스의 터치 처리를 호출
        super.onTouchEvent(event)

        return true
    }

    /**
     * Recomputing here keeps the bars in step with any scroll that changed currentStartTime; upper
     * bars are painted before lower ones.
     */
    final override fun drawOverlay(canvas: Canvas?) {
        refreshVisibleRange()
        drawBars(canvas, visiblePosRaw, true)
        drawBars(canvas, visibleNegRaw, false)
    }

    /** ✅ 롱프레스 (위쪽 영역만 처리) */
    final override fun onLongPress(event: MotionEvent?) {
        event ?: return
        val touchedY = event.y
        // 위쪽 막대 터치
        if (touchedY < valueToY(0.0)) {
            // Screen y grows downward, so a touch above the zero line's y belongs to the upper
            // series. The callback runs even when no bar contains the touched time, then with
            // null.
            val data = findDataAtX(event.x, visiblePosRaw)
            longPressedCallback?.invoke(data, null)
        }
    }

    /** ✅ 탭 (위에서 누르면 상단만, 아래에서 누르면 하단만 선택) */
    final override fun onTap(event: MotionEvent?) {
        event ?: return
        val touchedY = event.y
        // Unlike a long press, the callback fires only when a bar contains the touched time; a
        // miss leaves both selections as they were.
        val isPosTouched = touchedY < valueToY(0.0)
        val targetData = if (isPosTouched) visiblePosRaw else visibleNegRaw
        targetData?.let { findDataAtX(event.x, it) }?.let { data ->
            // Y축 기준 위/아래 영역만 업데이트
            if (isPosTouched) selectedPosData = data else selectedNegData = data
            twoWaySelectionCallback?.invoke(selectedPosData, selectedNegData)
        }
    }

    /** ✅ 드래그 (touch move) — 누른 위치 기준 */
    final override fun onTouchDrag(event: MotionEvent?) {
        event ?: return

        val touchedY = event.y
        val isPosTouched = touchedY < valueToY(0.0)
        val targetData = if (isPosTouched) visiblePosRaw else visibleNegRaw
        targetData?.let {
            // x maps to the nearest timestamp key, then the bar with the closest midTime is
            // chosen, so a drag snaps to a bar even between bars; the return leaves onTouchDrag
            // when the map is empty.
            val targetMid = xCoordinatesMap.findNearestKey(event.x) ?: return
            val targetSelection = it.minByOrNull { chartData ->
                abs(targetMid - chartData.midTime)
            }

            if (targetSelection != null) {
                if (isPosTouched) selectedPosData = targetSelection else selectedNegData = targetSelection
                twoWaySelectionCallback?.invoke(selectedPosData, selectedNegData)
            }
        }
    }

    /** x 좌표에 해당하는 시간이 구간 안에 들어있는 데이터를 찾습니다. */
    fun findDataAtX(x: Float, data: List<ChartBarPoint>?): ChartBarPoint? {
        if (data != null) {
            val targetTime = xCoordinatesMap.findNearestKey(x)
            if (targetTime != null) {
                for (item in data) {
                    // Ranges are inclusive, so on a boundary shared by adjacent bars the earlier
                    // bar in the list wins.
                    if (targetTime in item.minTime..item.maxTime) {
                        return item
                    }
                }
            }
        }
        return null
    }

    /**
     * LongSparseArray에서 targetKey와 가장 가까운 key의 값을 반환합니다.
     * 배열이 비어있을 경우 null을 반환합니다.
     */
    fun <T : Number> LongSparseArray<T>.findNearestValue(targetKey: Long): T? {
        // A linear scan; the strict < keeps the first of equally near keys, which is the smaller
        // one because LongSparseArray holds keys in ascending order.
        var nearestValue: T? = null
        var minDifference = Long.MAX_VALUE
        for (index in 0 until size()) {
            val key = keyAt(index) // key를 Long으로 사용
            val value = valueAt(index) // value를 T로 가져옴

            val difference = abs(targetKey - key)

            if (difference < minDifference) {
                minDifference = difference
                nearestValue = value
            }
        }
        return nearestValue
    }

    private fun <T : Number> LongSparseArray<T>.findNearestKey(value: T): Long? {
        // The reverse lookup: given an x position, returns the key whose stored value is closest
        // as a double; with values 10f and 30f, an x of 22 returns the second key.
        var nearestKey: Long? = null
        var minDifference = Double.MAX_VALUE
        for (index in 0 until size()) {
            val key = keyAt(index) // key를 Long으로 사용
            val v = valueAt(index).toDouble() // value를 Double로 변환

            val d = abs(value.toDouble() - v)

            if (d < minDifference) {
                minDifference = d
                nearestKey = key
            }
        }
        return nearestKey
    }

    /**
     * Shared by every bar; the path is reset after each bar so shapes do not pile up across bars.
     */
    private val barPath = Path()
    private val barRect = RectF()

    open fun drawBars(
        canvas: Canvas?,
        rawData: List<ChartBarPoint>?,
        isPositive: Boolean
    ) {
        rawData ?: return

        rawData.forEach { data ->
            var startX = this@ScrollableTwoWayBarChartView2.xCoordinatesMap.get(data.minTime)
            // Exact lookups: a bar end with no key in the map gives null and is clamped below.
            var endX = this@ScrollableTwoWayBarChartView2.xCoordinatesMap.get(data.maxTime)
            // Upper bars run from the value's y down to the zero line and lower bars from the zero
            // line to the value's y, with both edges moved by half the stroke width, down for
            // upper bars and up for lower ones.
            val top: Float = if (isPositive)
                valueToY(data.value2) + STROKE_WIDTH / 2
            else
                valueToY(0.0) - STROKE_WIDTH / 2
            val bottom: Float = if (isPositive) valueToY(0.0) + STROKE_WIDTH / 2 else valueToY(data.value2) - STROKE_WIDTH / 2

            val isSelected = if (isPositive)
                selectedPosData?.let { it.minTime == data.minTime && it.maxTime == data.maxTime } == true
            else
                selectedNegData?.let { it.minTime == data.minTime && it.maxTime == data.maxTime } == true

            var isDrawX = true
            var isDrawY = true

            // A missing start is clamped to the left padding and a missing end (isDrawY) to the
            // last grid x, and the clamped side loses its rounded corner.
            if (startX == null) {
                startX = HORIZONTAL_PADDING
                isDrawX = false
            }

            if (endX == null) {
                endX = HORIZONTAL_PADDING + ((xCount - 1) * xInterval)
                isDrawY = false
            }

            if (isSelected) {
                barPaint.color = if (isPositive) primaryColor else secondaryColor
            } else {
                barPaint.color = if (isPositive) posBarColor else negBarColor
            }
            // Midpoint of the span, e.g. 10:00 to 10:30 gives 10:15; for a selected bar the
            // nearest mapped x gets a vertical marker from the chart top to the zero line, or from
            // the zero line to the bottom for lower bars.
            val centerTs = (data.maxTime - data.minTime) / 2 + data.minTime
            if (isSelected) {
                this@ScrollableTwoWayBarChartView2.xCoordinatesMap.findNearestValue(centerTs)
                    ?.let {
                        if (isPositive)
                            canvas?.drawLine(
                                it,
                                valueToY(mMaxY) + STROKE_WIDTH / 2,
                                it,
                                valueToY(0.0),
                                barPaint.apply { strokeCap = Paint.Cap.SQUARE })
                        else
                            canvas?.drawLine(
                                    it,
                                    valueToY(0.0),
                                    it,
                                    valueToY(mMinY) - STROKE_WIDTH / 2,
                                    barPaint.apply { strokeCap = Paint.Cap.SQUARE }
                                )
                    }

            }

            // ✅ Stroke 색상 설정
            if (isPositive)
                barStrokePaint.color = axisColor
            else
                barStrokePaint.color = Color.WHITE

            // Only the bar's outer end is rounded and only on sides not clamped; with both sides
            // clamped every radius is zero.
            val corners = if (isDrawX && isDrawY) {
                if (isPositive) topCorners else bottomCorners
            } else if (isDrawX) {
                if (isPositive) topLeftCorners else bottomLeftCorners
            } else if (isDrawY) {
                if (isPositive) topRightCorners else bottomRightCorners
            } else {
                FloatArray(8)
            }

            barRect.apply {
                left   = startX
                this.top    = top
                right  = endX
                this.bottom = bottom
            }

            barPath.addRoundRect(barRect, corners, Path.Direction.CW)

            // barPaint's cap is set back to ROUND, since the marker lines left it SQUARE, before
            // the path is drawn with it and then outlined with barStrokePaint.
            canvas?.drawPath(barPath.apply { barPaint.strokeCap = Paint.Cap.ROUND }, barPaint)
            canvas?.drawPath(barPath, barStrokePaint)

            barPath.reset()

            // A bar whose formatter lists time pieces gets a vertical divider at each piece across
            // its height; a bar without them skips this step, and a piece with no mapped x is
            // skipped.
            val pieces = data.labelFormatter?.timePieces ?: return@forEach
            pieces.forEach { piece  ->
                val x = this@ScrollableTwoWayBarChartView2.xCoordinatesMap.findNearestValue(piece) ?: return@forEach
                xAxisPath.apply {
                    moveTo(x, top)
                    lineTo(x, bottom)
                }
                canvas?.drawPath(xAxisPath, xAxisPaint)
                xAxisPath.reset()
            }
        }
    }

    companion object {
        /**
         * One builder shared by all views; it holds no state, and buildChartData just hands the
         * list to it.
         */
        val builder = ChartDataBuilder()

        fun buildChartData(data: List<HistoricalDataSets.HistoricalData>?): List<ChartBarPoint> = builder.buildChartData(data)
    }

    /**
     * No-op hook that subclasses may override; called from setChartData with the filtered lists.
     */
    open fun onChartDataUpdated(
        positive: List<ChartBarPoint>?,
        negative: List<ChartBarPoint>?
    ) {}

    override val mPaddingBottom: Float
        get() = bottomPadding
    override val mPaddingTop: Float
        get() = topPadding

    /**
     * Unselected lower bars reuse the axis color; selected bars switch to the primary or secondary
     * color read from resources during construction.
     */
    private val negBarColor: Int = axisColor
    private val secondaryColor: Int = ResourcesCompat.getColor(resources, R.color.secondary_main, null)
    private val posBarColor: Int = barColor
    private val primaryColor: Int = ResourcesCompat.getColor(resources, R.color.primary_main, null)

    class ChartDataBuilder {

        open fun buildChartData(data: List<HistoricalDataSets.HistoricalData>?): List<ChartBarPoint> {
            // Each bar's value is a later reading minus an earlier one; null, empty or
            // single-reading input gives an empty list.
            val result = mutableListOf<ChartBarPoint>()
            if (data == null) return result

            // 마지막으로 막대를 만든 지점부터 다음 지점까지의 구간을 계산
            var prevIndex = 0
            for(i in 1 until data.size) {
                // Both ends are cut to the whole minute, e.g. 10:00:45 becomes 10:00:00, while
                // timeDiff below uses the uncut times.
                val minData = data[prevIndex].let { HistoricalDataSets.HistoricalData(it.time - (it.time % 60000), it.value) }
                val maxData = data[i].let { HistoricalDataSets.HistoricalData(it.time - (it.time % 60000), it.value) }
                val timeDiff = data[i].time - data[prevIndex].time
                val valueDiff = maxData.value.toDouble() - minData.value.toDouble()
                // 30분(±15초) 간격이면 단일 막대
                if (timeDiff in 1785000L..1815000L) {
                    result.add(HistoricalChartPoint(minData, maxData, valueDiff))
                } else {
                    // A shorter gap, including zero or negative, is skipped without moving
                    // prevIndex, so the next reading is measured from the same start; readings at
                    // 10:00, 10:10 and 10:30 give one bar from 10:00 to 10:30.
                    if (timeDiff <= 1815000L) continue

                    // A longer gap becomes one bucket: segments counts whole half-hours, stepValue
                    // is the difference per half-hour, and pieceTimes marks each half-hour after
                    // the start; 10:00 at 100 to 11:30 at 130 gives segments 3, stepValue 10 and
                    // pieces 10:30, 11:00 and 11:30.
                    val segments = (timeDiff / 1800000L)
                    val stepValue = valueDiff / (timeDiff.toDouble() / 1800000)
                    val pieceTimes = (1L..segments step 1L).map { (it * 1800000L) + minData.time }
                    result.add(HistoricalChartBucketPoint(minData, maxData, stepValue, valueDiff, pieceTimes))
                }
                prevIndex = i
            }
            return result
        }
    }
}
