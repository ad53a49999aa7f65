package io.mirilin.ecogenie.ui.component.chart

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import chart2.BaseChartView
import chart2.ChartPoint
import extensions.dp
import util.isSameDay
import util.setStartOfDay
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

/**
 * 스크롤 가능한 차트의 기반 클래스
 */
abstract class ScrollableChartView(context: Context, attrs: AttributeSet?): BaseChartView(context, attrs) {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Truncated to the hour once, at construction; calcStartTime reads only its hour, so it is
     * never refreshed while the view lives.
     */
    val nowCalendar = Calendar.getInstance().apply {
        timeInMillis = System.currentTimeMillis()
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    var currentStartTime = 0L
    /**
     * Holds the half-day start computed from the data, not a data timestamp; isWithinLatestDay
     * falls back to the current time while it is null.
     */
    private var latestDataTime: Long? = null

    // x축 인터벌 시간 (단위: ms, 기본값은 30분)
    open var xTimeInterval = halfHour
    // 드래그로 인해 바차트가 한 칸 이동했을때 발생하는 오프셋
    private var xOffset = 0f

    @Keep
    fun setXOffset(xOffset: Float) {
        this.xOffset = xOffset
        invalidate()
    }

    // dragging 발생 조건을 결정하기 위한 값
    private var touchSlop = 0
    private var touchDownX = 0f
    // 현재 드래깅 상태를 나타냄 (드래그 동작이 일어났는지 판정하기 위함)
    private var hasDragged = false
    // 롱 프레스 상태 (이동 시 터치 위치의 데이터를 선택하기 위함)
    private var isLongPressed = false
    // 범위(최신 데이터 이전 or 현재시간 이후)를 벗어난 상태를 나타냄
    private var isOverscrolled = false
    // 드래그 시 선택된 데이터의 시간 정보 (기준 값)
    var selectedDataTimeRange: Long? = null
    // 터치 이벤트마다 업데이트되는 y 좌표
    private var touchY = 0f

    open var currentXAxisTextFormat = xAxisHourFormat

    private val edgeOffset = 50f.dp

    var currentStartTimeRange = ArrayList<Long>()

    val xDataCoordinatesMap = hashMapOf<String, Float>()

    /**
     * Duplicate timestamps keep the later point; append is cheapest when keys arrive in ascending
     * order.
     */
    private val dataByTime = LongSparseArray<ChartPoint>()

    /**
     * X positions from the last frame that was not overscrolled; bars freeze at these while
     * overscrolled.
     */
    private var rippleXCoordinates = ArrayList<Float>()

    open var scrollable = true

    // 차트 드래깅 시 끝지점에서 오버스크롤되었을때 다시 제자리로 애니메이션할때 쓰이는 인터폴레이터
    private var decelerateInterpolator = DecelerateInterpolator()

    private val handler = Handler()
    /**
     * This only sets the flag; the selection itself happens on the next ACTION_MOVE.
     */
    private val longPressRunnable = Runnable {
        isLongPressed = true
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onRawDataChanged(data: List<ChartPoint>) {
        // 시작 시간과 최신 데이터 기준 시간 설정
        currentStartTime = calcStartTime(data)
        // Must be set before buildTimeRange and drawing, which both depend on isWithinLatestDay.
        latestDataTime = currentStartTime

        // x축 범위 정보 갱신
        buildTimeRange(currentStartTime)

        // 데이터에서 뒤에서부터 선택할 데이터를 찾기
        selectLastMatchingData(data) { chartData, currentStartTime ->
            chartData.timestamp - currentStartTime < oneDay
        }

        // 데이터 Map 갱신
        dataByTime.clear()
        rawData.forEach {
            dataByTime.append(it.timestamp, it)
        }
    }

    abstract fun drawDataAt(x: Float, time: Long, data: ChartPoint, canvas: Canvas?)

    override fun drawBackground(canvas: Canvas?) {
        xDataCoordinatesMap.clear()
    }

    override fun drawOverlay(canvas: Canvas?) {
        // 오버스크롤 상태일 때 터치 위치를 향해 휘어지는 가장자리 효과를 그림
        if (isOverscrolled) {
            var rippleY = touchY
            // Clamps the curve's bulge into the plot area, between mPaddingTop and mPaddingTop +
            // drawHeight.
            if (rippleY < mPaddingTop) {
                rippleY = mPaddingTop
            } else if (touchY > mPaddingTop + drawHeight) {
                rippleY = mPaddingTop + drawHeight
            }

            var controlX = edgeOffset + 0f
            val top = mPaddingTop
            val bottom = mPaddingTop + drawHeight
            val edgeX: Float

            // Negative xOffset means dragging left past the newest end, so the curve sits on the
            // right edge.
            if (xOffset < 0f) {
                edgeX = mTotalWidth
                controlX = edgeX - edgeOffset
            } else {
                edgeX = 0f
            }

            xAxisPath.moveTo(edgeX, top)
            // Control points at the edge top and at (controlX, rippleY) bow the curve edgeOffset
            // inward at touch height.
            xAxisPath.cubicTo(edgeX, top, controlX, rippleY, edgeX, bottom)
            xAxisPath.close()
            canvas?.drawPath(xAxisPath, ripplePaint)
            xAxisPath.reset()
        }
    }

    final override fun drawBars(canvas: Canvas?) {
        for (index in 0 until xAxisCount) {
            // Only the sub-slot remainder shifts bars; whole slots are absorbed into the time
            // range. With xInterval 20 and xOffset 45, bars shift 5 and the start moves back two
            // slots. A negative xOffset gives a negative remainder.
            val x = HORIZONTAL_PADDING + xOffset % xInterval + index * xInterval
            var abscissa = x

            if (isOverscrolled) {
                if (rippleXCoordinates.size > index) {
                    abscissa = rippleXCoordinates[index]
                }
            } else {
                if (rippleXCoordinates.size <= index) {
                    rippleXCoordinates.add(index, abscissa)
                } else {
                    rippleXCoordinates[index] = abscissa
                }
            }

            val xAxisLineY = TOP_PADDING_1 + drawHeight
            // Assumes currentStartTimeRange was built with the current xAxisCount.
            val time = currentStartTimeRange[index]

            if (isOnHour(time) && canvas != null) {
                canvas.drawLine(abscissa, xAxisLineY, abscissa, xAxisLineY + 4f.dp, yAxisPaint)
            }

            // 2시간 간격의 정시에만 세로선과 라벨을 그림
            if (isLabelTime(time)) {
                if (canvas != null) {
                    canvas.drawLine(abscissa, xAxisLineY, abscissa, xAxisLineY + 6f.dp, yAxisPaint)
                }

                xAxisPath.moveTo(abscissa, TOP_PADDING_1)
                xAxisPath.lineTo(abscissa, xAxisLineY)
                canvas?.drawPath(xAxisPath, xAxisPaint)
                xAxisPath.reset()

                if (canSelectEnd(time)) {
                    var label = currentXAxisTextFormat.format(time)

                    // Midnight outside the latest day is the end of that day, so it is shown as
                    // "24".
                    if (label == "00") {
                        if (!time.isWithinLatestDay()) {
                            label = "24"
                        }
                    }

                    val labelWidth = textPaint.measureText(label)
                    val outerCenterX = abscissa - labelWidth / 2
                    val labelY = xAxisLineY + (textPaint.fontMetrics.let { it.descent - it.ascent })

                    canvas?.drawText(label, outerCenterX, labelY + 4f.dp, textPaint)
                }
            }

            // The slot at or past the right limit gets its axis mark but no data.
            if (abscissa >= mTotalWidth - HORIZONTAL_PADDING) {
                break
            }

            if (time.isWithinLatestDay()) {
                dataByTime.get(time)?.let { data ->
                    drawDataAt(abscissa, time, data, canvas)
                    xDataCoordinatesMap[time.toString()] = abscissa
                }
            }
        }
    }

    /**
     * 실제 그리는 코드
     */
    final override fun onDraw(canvas: Canvas) {
        // 그릴 데이터가 없다면 아무것도 하지않음
        if (currentStartTimeRange.isEmpty()) {
            // drawBars indexes currentStartTimeRange, so nothing is drawn before the first
            // buildTimeRange.
            return
        }

        // 공통적으로 그려야 함으로 super 호출
        super.onDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 부모 클래스의 터치 이벤트 처리 메서드를 호출합니다.
        super.onTouchEvent(event)

        // 차트 데이터가 없는 경우, 모든 터치 이벤트를 소비합니다.
        if (rawData.isEmpty()) {
            return true
        }

        // 이벤트가 null인 경우 true 반환
        if (event == null) {
            return true
        }

        // 터치의 Y 좌표를 저장합니다.
        touchY = event.y

        // 터치 이벤트의 종류에 따라 다른 작업을 수행합니다.
        when (event.action) {
            // 터치가 이동 중일 때
            MotionEvent.ACTION_MOVE -> {
                // In this mode xOffset is left unchanged, so the chart does not move; only the
                // selection follows the finger.
                if (isLongPressed || !scrollable) {
                    // 롱 프레스 상태이거나 스크롤할 수 없을 때, 현재 X 좌표에 해당하는 데이터를 찾습니다.
                    getTimeAtX(event.x)?.let { x ->
                        // 선택된 데이터의 시간 정보를 저장합니다.
                        selectedDataTimeRange = x
                    }

                    // 화면을 다시 그립니다.
                    invalidate()

                    // 롱 프레스 상태는 그대로 유지합니다.
                    return true
                }

                // X 오프셋을 계산합니다.
                xOffset = event.x - touchDownX

                // 드래그 여부를 판단하기 위해 XOffset을 터치 슬롭과 비교합니다.
                if (abs(xOffset) > touchSlop) {
                    hasDragged = true
                    isLongPressed = false

                    // 롱 프레스 러너블을 제거합니다.
                    handler.removeCallbacks(longPressRunnable)
                }

                // 현재 시작 시간을 계산합니다.
                // xOffset이 0보다 크면 오른쪽으로, 작으면 왼쪽으로 드래그 중인 것입니다.
                val newStartTime = currentStartTime - xTimeInterval * (xOffset / xInterval).toLong()

                // 새로운 시작 시간 범위가 유효하면 isOverScrolled 초기화
                if (newStartTime.isValidRangeEnd()) {
                    isOverscrolled = false
                    buildTimeRange(newStartTime)
                }
                // 새로운 시작 시간 범위가 유효하지 않으면 isOverScrolled 플래그를 설정
                else {
                    // The range keeps its last valid start, so the view stops at the boundary.
                    isOverscrolled = true
                }

                // 화면을 다시 그립니다.
                invalidate()
            }

            // 터치가 시작될 때
            MotionEvent.ACTION_DOWN -> {
                // 드래그 상태를 초기화합니다.
                hasDragged = false
                touchDownX = event.x

                // 롱 프레스 검사 타이머를 시작합니다.
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
            }

            // 터치가 끝났을 때
            MotionEvent.ACTION_UP -> {
                // 롱 프레스 상태와 오버 스크롤 상태를 초기화합니다.
                isLongPressed = false
                isOverscrolled = false

                // 롱 프레스 러너블을 제거합니다.
                handler.removeCallbacks(longPressRunnable)

                // 터치 시작 X 좌표를 초기화합니다.
                touchDownX = 0f

                // 드래그 중이 아니고 X 오프셋이 터치 슬롭보다 작으면, 터치에 의해 선택된 데이터를 찾습니다.
                if (abs(xOffset) < touchSlop && !hasDragged) {
                    // 터치된 X 좌표에 해당하는 데이터의 시간을 찾습니다.
                    getTimeAtX(event.x)?.let { x ->
                        // 선택된 데이터의 시간 정보를 저장합니다.
                        selectedDataTimeRange = x
                    }
                }

                // 드래그 상태를 초기화합니다.
                hasDragged = false

                // 새로운 시작 시간을 계산합니다.
                val newStartTime = currentStartTime - xTimeInterval * (xOffset / xInterval).toLong()

                // 새로운 시작 시간이 유효하면 현재 시작 시간으로 설정합니다.
                currentStartTime = if (newStartTime.isValidRangeEnd()) {
                    newStartTime
                }
                // 새로운 시작 시간이 유효하지 않으면 현재 x축 범위의 시작 시간으로 설정합니다.
                else {
                    // Falls back to the first entry of the current range.
                    currentStartTimeRange.first()
                }

                // X 오프셋을 애니메이션합니다.
                val viewPropertyAnimator = ObjectAnimator.ofFloat(this, "xOffset", xOffset % xInterval, 0f)
                with(viewPropertyAnimator) {
                    duration = 100
                    interpolator = decelerateInterpolator
                    start()
                }
            }
            // 터치가 취소되었을 때
            MotionEvent.ACTION_CANCEL -> {
                isLongPressed = false
                isOverscrolled = false
                hasDragged = false
                handler.removeCallbacks(longPressRunnable)
                touchDownX = 0f
                xOffset = 0f
                buildTimeRange(currentStartTime)
                invalidate()
            }
            else -> {

            }
        }

        // 터치 이벤트를 소비합니다.
        return true
    }

    /**
     * Uses unshifted slot positions and ignores xOffset; ties keep the lower index. Expects a
     * non-empty range.
     */
    open fun getTimeAtX(x: Float): Long? {
        var minDifference = Float.MAX_VALUE
        var timeIndex = 0

        for (i in 0 until currentStartTimeRange.size) {
            val currentX = HORIZONTAL_PADDING + i * xInterval
            val difference = abs(x - currentX)

            if (difference < minDifference) {
                minDifference = difference
                timeIndex = i
            }
        }

        return currentStartTimeRange[timeIndex]
    }

    /**
     * The day comes from the last data point, or now for empty data, but the half comes from the
     * current hour. At 14:00 with the last point on the previous day at 09:00, this returns 12:00
     * on that previous day.
     */
    open fun calcStartTime(data: List<ChartPoint>): Long {
        val currentHour = nowCalendar.get(Calendar.HOUR_OF_DAY)

        val dayCal = Calendar.getInstance().apply {
            timeInMillis = data.lastOrNull()?.timestamp ?: nowCalendar.timeInMillis
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        if (currentHour < 12) {
            dayCal.set(Calendar.HOUR_OF_DAY, 0)
        } else {
            dayCal.set(Calendar.HOUR_OF_DAY, 12)
        }

        return dayCal.timeInMillis
    }

    /** 해당 시간이 선택된 시간 구간에 속하는지 Boolean 리턴 */
    open fun isSelectedTime(time: Long): Boolean {
        // 선택된 시간이 없으면 false
        if (selectedDataTimeRange == null) {
            return false
        }

        // Selected when time <= selected < time + xTimeInterval. For example, 10:15 falls in the
        // 10:00 slot with a 30 min interval.
        val selectedDataBuffer = selectedDataTimeRange?.minus(time)!!
        return 0 <= selectedDataBuffer && selectedDataBuffer < xTimeInterval
    }

    fun Long.isValidRangeEnd(): Boolean {
        // The receiver is a candidate start; this is the time of the last slot.
        val rangeEndTime = this + (xTimeInterval * (xAxisCount - 1))
        val currentHour = xAxisHourFormat.format(rangeEndTime).toInt()
        var currentMinute = false

        // A range may end exactly on an hour divisible by 12 at minute 0, outside the latest day.
        // With 25 slots of 30 min starting at 12:00, it ends at the next day's 00:00 and is
        // accepted.
        if (currentHour % 12 == 0) {
            currentMinute = xAxisMinuteFormat.format(rangeEndTime).toInt() == 0
        }

        return isWithinLatestDay() && (rangeEndTime.isWithinLatestDay() || currentMinute)
    }

    /**
     * The lambda's second argument is the start of the last point's day. Empty data leaves the
     * selection unchanged; no match clears it.
     */
    fun selectLastMatchingData(data: List<ChartPoint>, removeCondition: (chartData: ChartPoint, latestDataTime: Long) -> Boolean) {
        if (data.isEmpty()) {
            return
        }

        val calendar = Calendar.getInstance()
        calendar.setStartOfDay(data.last().timestamp)

        selectedDataTimeRange = data.findLast {
            removeCondition(it, calendar.timeInMillis)
        }?.timestamp
    }

    /** 2시간 간격 && 정분일 경우 true */
    open fun isLabelTime(time: Long): Boolean {
        xCheckCalendar.timeInMillis = time
        // Calendar.HOUR is 0–11, so the same labels repeat in both halves of the day.
        val currentHour = xCheckCalendar.get(Calendar.HOUR)
        val isOnTime = xCheckCalendar.get(Calendar.MINUTE) == 0

        return isOnTime && currentHour % 2 == 0
    }

    fun Long.isWithinLatestDay(): Boolean {
        return isSameDay(xCheckCalendar, this, latestDataTime ?: System.currentTimeMillis())
    }

    fun buildTimeRange(startTime: Long) {
        // Cleared and refilled in place, so the list instance stays the same.
        currentStartTimeRange.clear()

        for (index in 0 until xAxisCount) {
            currentStartTimeRange.add(startTime + xTimeInterval * index)
        }
    }
}
