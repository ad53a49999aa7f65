/*
 * Draws a horizontally scrolling chart of device status periods as coloured bars in three rows:
 * charging, discharging, and every other status. setHistoricalData turns raw historical samples
 * into time ranges with toChartEntries, picks the displayed start time and can restore a
 * selection. drawOverlay keeps the ranges that touch the 12-hour window and draws each one in its
 * row, filtered by the three visibility flags. onTap maps a touch to a row and the nearest time,
 * toggles the shared selection and reports it through evSelectionCallback. The next drawOverlay
 * pass then dims the chart and redraws the selected bar on top.
 */
package io.mirilin.ecogenie.ui.main.device.detail.selrero.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.res.ResourcesCompat
import chart2.ChartBarPoint
import chart2.TimeScrollChart
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import kotlin.math.abs

class SelreRoChartView(context: Context, attrs: AttributeSet?) : TimeScrollChart(context, attrs) {

    private val topPadding = TOP_PADDING_1
    private val bottomPadding = BOTTOM_PADDING2
    override val mPaddingTop: Float
        get() = topPadding

    override val mPaddingBottom: Float
        get() = bottomPadding

    /**
     * Four y levels (0 to 3) bound the three rows; the row pairs below index yCoordinatesMap with
     * these levels.
     */
    override var yAxisCount = 4
    override var xAxisCount = 25

    /**
     * A maximum of 3 matches the top level used by the three rows; setHistoricalData also fixes
     * the range at 0 to 3.
     */
    private val maxYFallbackValue: Double = 3.0
    override val maxYFallback: Double
        get() = maxYFallbackValue

    override val minYFallback: Double
        get() = 0.0

    private val singleDataMode: Boolean = true
    override val singleData: Boolean
        get() = singleDataMode
    /**
     * singleDataMode is constant true, so this is true exactly when rawChartData is null or empty.
     */
    override fun isSingleDataOnly(): Boolean {
        return (rawChartData.isNullOrEmpty()) && singleData
    }


    /**
     * Each pair gives the lower and upper y level of one row, and these three rows do not overlap:
     * charging spans levels 0 to 1, other spans 1 to 2, and discharging spans 2 to 3.
     */
    private val chargingYAxisLevel = (0 to 1)

    private val otherYAxisLevel = (1 to 2)
    private val dischargingYAxisLevel = (2 to 3)

    /**
     * Colours are resolved once from resources at construction.
     */
    private val dischargingColor = ResourcesCompat.getColor(resources, R.color.secondary_main, null)
    private val chargingColor = ResourcesCompat.getColor(resources, R.color.primary_main, null)
    private val otherColor = ResourcesCompat.getColor(resources, R.color.fixed_grey_500, null)
    private val chartBackgroundColor =
        ResourcesCompat.getColor(resources, (R.color.fixed_white_alpha_65), null)

    /**
     * Its colour is reassigned before each bar and again for the selected bar, so it holds
     * whatever colour was set last.
     */
    override val barPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = BAR_STROKE_WIDTH
    }


    /**
     * Fills the translucent wash over the whole plot height whenever a selected bar has been found
     * during drawing.
     */
    private val selectionPaint = Paint().apply {
        color = chartBackgroundColor
        isAntiAlias = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = BAR_STROKE_WIDTH
    }

    private val selectionPaint2 = Paint().apply {
        color = Color.TRANSPARENT
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    /**
     * Times of 0 and a null status mean no selection. highlightRect is the one RectF that
     * drawOverlay writes the selected bar's bounds into.
     */
    val selection = SelectionState()
    var highlightRect: RectF = RectF()

    /**
     * 보여지는 영역의 차트 데이터
     */
    var visibleChartData: ArrayList<ChartDataPoint>? = null
        private set

    /**
     * 전체 영역의 차트 데이터
     */
    private var rawChartData: List<ChartDataPoint>? = null

    /**
     * Invoked after a tap with the selected start time, end time and the matching data point,
     * or null as data point when no status is selected or no data matches.
     */
    var evSelectionCallback: ((startTime: Long?, endTime: Long?, data: ChartDataPoint?) -> Unit)? =
        null

    /**
     * Reports emptiness to rawInputCallback and fills visibleChartData using the currentStartTime
     * in effect at call time. A null list leaves visibleChartData unchanged. This rule does not
     * keep ranges that span the whole window; drawOverlay recomputes the list with that case
     * included.
     */
    private fun setRawChartData(data: List<ChartDataPoint>?) {
        rawChartData = data

        data?.let {
            rawInputCallback?.invoke(it.isEmpty())
            // keep only the entries that start or end within the 12-hour window
            val list = ArrayList<ChartDataPoint>()
            it.forEach { d ->
                if (d.minTime in currentStartTime..currentStartTime + oneHour * 12L
                    || d.maxTime in currentStartTime..currentStartTime + oneHour * 12L
                )
                    list.add(d)
            }
            visibleChartData = list
        }

    }


    /**
     * When all three flags are false, every row is drawn; once any flag is true, only rows whose
     * flag is true are drawn.
     */
    var dischargingVisible: Boolean = false
    var chargingVisible: Boolean = false
    var otherVisible: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Spacing between neighbouring x positions, for example drawWidth 960 and xCount 25 give
        // 40 px.
        xInterval = drawWidth / (xCount - 1)
    }

    override fun drawYAxisLabels(left: Float, top: Float, right: Float, bottom: Float, canvas: Canvas?) {
        // no y-axis labels on this chart
    }

    override fun drawOverlay(canvas: Canvas?) {

        // Recomputed on every draw so scrolling changes the visible set. A range is kept if its
        // start or end lies in [start, start + 12h] inclusive, or if it lasts at least 12 hours.
        // With a window of 0h to 12h, a range from -1h to 11h stays (end inside), one from 13h to
        // 14h is dropped.
        rawChartData?.let { data ->
            visibleChartData = data.filter {
                (it.minTime in currentStartTime..currentStartTime + oneHour * 12L
                        || it.maxTime in currentStartTime..currentStartTime + oneHour * 12L
                        || it.maxTime - it.minTime >= oneHour * 12L)
            }.toCollection(ArrayList())
        }

        visibleChartData?.let { chartData ->

            var statusGroup: Status

            for (point in chartData) {

                var y1: Float? = null
                var y2: Float? = null

                // Positions are looked up by exact time key; any time that is not a key falls back
                // to the chart edges below, so bars reaching past the window are clamped.
                var x1 = xCoordinatesMap[point.minTime]
                var x2 = xCoordinatesMap[point.maxTime]
                statusGroup = point.status

                val statusFilterEmpty: Boolean =
                    !chargingVisible && !otherVisible && !dischargingVisible

                // Matches only the exact start and end times plus a status in the same group as
                // the stored status.
                val isSelectedRect = (selection.status?.let { isSameStatusGroup(point.status, it) } ?: false)
                        && point.minTime == selection.startTime
                        && point.maxTime == selection.endTime

                if (x1 == null) {
                    x1 = HORIZONTAL_PADDING.toFloat()
                }

                if (x2 == null) {
                    val interval = xInterval
                    // Right edge of the last x position.
                    x2 = interval * (xCount - 1) + HORIZONTAL_PADDING.toFloat()
                }

                // Each bar is inset by half STROKE_WIDTH at top and bottom, so bars in adjacent
                // rows do not touch.
                when (statusGroup) {
                    Status.EC_STATUS_CHARGING -> {
                        if (statusFilterEmpty || chargingVisible) {
                            y1 = yCoordinatesMap[chargingYAxisLevel.first]!! + STROKE_WIDTH / 2
                            y2 = yCoordinatesMap[chargingYAxisLevel.second]!! - STROKE_WIDTH / 2
                            barPaint.color = chargingColor
                        }
                    }
                    Status.EC_STATUS_DISCHARGING -> {
                        if (statusFilterEmpty || dischargingVisible) {
                            y1 = yCoordinatesMap[dischargingYAxisLevel.first]!! + STROKE_WIDTH / 2
                            y2 = yCoordinatesMap[dischargingYAxisLevel.second]!! - STROKE_WIDTH / 2
                            barPaint.color = dischargingColor
                        }
                    }
                    else -> {
                        if (statusFilterEmpty || otherVisible) {
                            y1 = yCoordinatesMap[otherYAxisLevel.first]!! + STROKE_WIDTH / 2
                            y2 = yCoordinatesMap[otherYAxisLevel.second]!! - STROKE_WIDTH / 2
                            barPaint.color = otherColor
                        }
                    }
                }

                // y stays null for hidden rows, so such bars are neither drawn nor recorded as the
                // selected bar.
                if (y1 != null && y2 != null) {

                    // Only a selected bar that is actually drawn sets selection.rect, which
                    // enables the highlight pass below.
                    if (isSelectedRect) {
                        selection.rect = highlightRect.apply {
                            left = x1
                            top = y1
                            right = x2
                            bottom = y2
                        }
                    }

                    canvas?.drawRoundRect(x1, y1, x2, y2, 2f, 2f, barPaint)
                }
            }

            // After all bars, a wash covers the full width between the row extremes, then the
            // selected bar is drawn again on top as a plain rectangle.
            selection.rect?.let { rect ->
                selection.status?.let { status ->
                    canvas?.drawRect(
                        0f,
                        mPaddingTop + STROKE_WIDTH / 2,
                        mTotalWidth,
                        mPaddingTop + drawHeight - STROKE_WIDTH / 2,
                        selectionPaint
                    )

                    // Chosen by exact status, so grouped statuses such as idle or standby take the
                    // other colour.
                    barPaint.color = when (status) {
                        Status.EC_STATUS_CHARGING -> chargingColor
                        Status.EC_STATUS_DISCHARGING -> dischargingColor
                        else -> otherColor
                    }

                    canvas?.drawRect(rect, barPaint)
                }

                // Zeroes the shared highlightRect; the next pass writes it again when it draws the
                // selected bar.
                rect.left = 0f
                rect.top = 0f
                rect.right = 0f
                rect.bottom = 0f
            }
        }
    }

    /**
     * Resolves a touch to a row by y, then to a time by x, and then to a visible range. A touch
     * outside every row, or on a row boundary (the tests are strict), or with no matching range
     * clears the selection.
     */
    override fun onTap(event: MotionEvent?) {
        val point = event?.let { e ->

            val x = e.x
            val y = e.y

            // Rows are tested in the order discharging, charging, other; each test uses open
            // bounds between its two levels.
            val group: Status? = when {
                y > yCoordinatesMap[dischargingYAxisLevel.first]!! && y < yCoordinatesMap[dischargingYAxisLevel.second]!! -> {
                    Status.EC_STATUS_DISCHARGING
                }
                y > yCoordinatesMap[chargingYAxisLevel.first]!! && y < yCoordinatesMap[chargingYAxisLevel.second]!! -> {
                    Status.EC_STATUS_CHARGING
                }
                y > yCoordinatesMap[otherYAxisLevel.first]!! && y < yCoordinatesMap[otherYAxisLevel.second]!! -> {
                    Status.EC_STATUS_OTHER
                }
                else -> null
            }

            group?.let {
                // Linear scan for the x key nearest the touch; on equal distance the earlier index
                // wins.
                var minDistance = Float.MAX_VALUE
                var minTime: Long = 0

                for (i in 0 until xCoordinatesMap.size()) {
                    val distance = abs(x - xCoordinatesMap.valueAt(i))
                    if (distance < minDistance) {
                        minDistance = distance
                        minTime = xCoordinatesMap.keyAt(i)
                    }
                }

                // Start, end and status come from the first visible entry drawn in the tapped row
                // that covers the tapped time.
                visibleChartData?.find { d ->
                    d.minTime <= minTime && minTime <= d.maxTime &&
                            (isSameStatusGroup(d.status, group) ||
                                    (group == Status.EC_STATUS_OTHER && d.status == Status.EC_STATUS_UNKNOWN))
                }?.let { d ->
                    return@let SelectionState().apply {
                        status = d.status
                        startTime = d.minTime
                        endTime = d.maxTime
                    }
                }
            }
        }

        // Tapping the range that is already selected (same start and end) deselects it. Any other
        // hit replaces the selection and nulls rect so the next draw finds the bar again.
        if (point == null) {
            clearSelection()
        } else {
            if (selection.startTime == point.startTime && selection.endTime == point.endTime)
                clearSelection()
            else {
                selection.apply {
                    this.startTime = point.startTime
                    this.endTime = point.endTime
                    this.status = point.status
                    this.rect = null
                }
            }
        }

        // With no selection the callback receives the cleared times (0, 0) and null. Otherwise the
        // matching range is searched in all raw data, not only the visible part.
        when (val status = selection.status) {
            null -> evSelectionCallback?.invoke(selection.startTime, selection.endTime, null)
            else -> evSelectionCallback?.invoke(selection.startTime, selection.endTime, rawChartData?.find { d -> selection.startTime == d.minTime && selection.endTime == d.maxTime && isSameStatusGroup(status, d.status) })
        }
    }

    /**
     * Does not redraw by itself.
     */
    fun clearSelection() {
        selection.startTime = 0
        selection.endTime = 0
        selection.status = null
        selection.rect = null
    }

    /**
     * Sets the start time, converts the samples at one-minute buckets and chooses the displayed
     * window. Then it restores an optional selection, fixes the y range to 0 to 3 and requests a
     * redraw.
     */
    fun setHistoricalData(
        data: List<HistoricalDataSets.HistoricalData>,
        startTime: Long,
        displayStartTime: Long?,
        selectedPoint: ChartDataPoint?
    ) {
        initStartTime = startTime
        setRawChartData(data.toChartEntries(oneMin, startTime))
        var start = startTime
        if (displayStartTime == null) {
            // without an explicit start, move to the second half of the day when the last entry lies there
            val last = rawChartData?.lastOrNull()
            // For example, with halfDay H and a last range starting H or more after startTime, the
            // window opens at startTime + H.
            if (last != null && last.minTime - start >= halfDay) {
                start += halfDay
            }
        } else {
            start = displayStartTime
        }
        currentStartTime = start
        // Only times and status are restored; rect is found again in the next drawOverlay.
        if (selectedPoint != null) {
            selection.startTime = selectedPoint.minTime
            selection.endTime = selectedPoint.maxTime
            selection.status = selectedPoint.status
        }
        mMaxY = 3.0
        mMinY = 0.0
        xInterval = drawWidth / (xCount - 1)
        invalidate()
    }

    companion object {

        /**
         * Equal statuses match. Beyond that, the six listed statuses all match each other, while
         * charging, discharging and unknown match only themselves. The relation is symmetric.
         */
        fun isSameStatusGroup(lhs: Status, rhs: Status): Boolean {
            if (lhs == rhs) return true

            val sameGroup = listOf(
                Status.EC_STATUS_IDLE,
                Status.EC_STATUS_STANDBY,
                Status.EC_STATUS_OTHER,
                Status.EC_STATUS_CHARGING_DISCHARGING,
                Status.EC_STATUS_AUTO,
                Status.EC_STATUS_PREPARATION
            )
            if (lhs in sameGroup && rhs in sameGroup)
                return true

            return false
        }

        /**
         * Sorts samples by time, floors times to multiples of intervalSeconds and merges
         * consecutive samples of the same status group into one range. A range ends at the floored
         * time of the last sample before a group change and keeps the status of its first sample.
         * With interval 60 and samples at 0 charging, 61 charging, 130 discharging, 200
         * discharging, the result is charging 0 to 60 and discharging 120 to 180. Any exception,
         * such as a null time, returns the ranges built so far. An empty list gives an empty
         * result.
         */
        fun List<HistoricalDataSets.HistoricalData>.toChartEntries(intervalSeconds: Int, eventTime: Long?): List<ChartDataPoint> {
            val result = ArrayList<ChartDataPoint>()

            try {
                if (this.isEmpty()) {
                    return result
                }
                val data = this.sortedWith(HistoricalTimeComparator())

                data.first().let { first ->
                    var curStatus = Status.findByCode(first.value.toInt())
                    var sTime = (first.time!!).let { it - it % (intervalSeconds) }
                    var eTime = sTime

                    for (i in 0 until data.size) {
                        val hData = data[i]
                        val st = Status.findByCode(hData.value.toInt())
                        if (!isSameStatusGroup(curStatus, st) && i != 0) {

                            sTime -= sTime % intervalSeconds

                            val endTime: Long
                            // The closing run ends at the previous sample, not at the sample that
                            // changed status.
                            eTime = data[i - 1].time!!
                            eTime -= eTime % intervalSeconds
                            endTime = eTime

                            result.add(
                                SelreRoChartPoint(
                                    eventId = eventTime,
                                    startTime = sTime,
                                    endTime = endTime,
                                    value = curStatus.ordinal.toDouble(),
                                    status = curStatus
                                )
                            )
                            sTime = (hData.time!!)
                            sTime -= sTime % intervalSeconds
                            eTime = sTime
                            curStatus = st
                        }
                    }
                    // The last open run is added when its end differs from the last raw time, when
                    // there is only one sample, or when the last two raw values differ. For
                    // example, a single sample at 125 with interval 60 gives one range from 120 to
                    // 120.
                    if (eTime != data.last().time!! || data.size == 1 || data.last().value != data[data.size - 2].value) {
                        sTime -= sTime % intervalSeconds
                        eTime = data.last().time!!.let { it - it % intervalSeconds }
                        result.add(
                            SelreRoChartPoint(
                                eventId = eventTime,
                                startTime = sTime,
                                endTime = eTime,
                                value = curStatus.ordinal.toDouble(),
                                status = curStatus
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * EC_STATUS_IDLE, EC_STATUS_STANDBY is same actually
         */
        enum class Status(val code: Int) {
            // 정의되지 않은 값
            EC_STATUS_UNKNOWN(-1),

            /**
             * 0x42
             */
            EC_STATUS_CHARGING(0x42),

            /**
             * 0x43
             */
            EC_STATUS_DISCHARGING(0x43),

            /**
             * 0x44
             */
            EC_STATUS_STANDBY(0x44),

            /**
             * 0x46
             */
            EC_STATUS_CHARGING_DISCHARGING(0x46),

            /**
             * 0x47
             */
            EC_STATUS_IDLE(0x47), // 모든 동작 정지

            EC_STATUS_PREPARATION(0x48), // 준비 중
            EC_STATUS_AUTO(0x49),
            EC_STATUS_OTHER(0x40); // 그 이외에 상태 값

            /**
             * Each status, unknown included, maps to its own display string resource.
             */
            fun asStringRes(): Int {
                return when (this) {
                    EC_STATUS_CHARGING -> R.string.stg_battery_working_status_66
                    EC_STATUS_DISCHARGING ->R.string.stg_battery_working_status_67
                    EC_STATUS_STANDBY -> R.string.device_control_evcharge_standby
                    EC_STATUS_CHARGING_DISCHARGING -> R.string.ev_charger_operation_mode_70
                    EC_STATUS_IDLE -> R.string.device_control_evcharge_stop
                    EC_STATUS_PREPARATION -> R.string.ev_charger_operation_mode_72
                    EC_STATUS_AUTO -> R.string.ev_charger_operation_mode_73
                    EC_STATUS_OTHER -> R.string.ev_charger_operation_mode_64
                    EC_STATUS_UNKNOWN -> R.string.unknown_value
                }
            }

            companion object {
                /**
                 * Any code that matches no constant yields EC_STATUS_UNKNOWN.
                 */
                fun findByCode(code: Int): Status {
                    try {
                        return Status.values().first { it.code == code }
                    } catch (e: NoSuchElementException) {
                    }
                    return Status.EC_STATUS_UNKNOWN
                }
            }

        }
    }

    /**
     * compareValues places samples with a null time before all others.
     */
    class HistoricalTimeComparator : Comparator<HistoricalDataSets.HistoricalData> {
        override fun compare(
            lhs: HistoricalDataSets.HistoricalData,
            rhs: HistoricalDataSets.HistoricalData
        ): Int {
            return compareValues(lhs.time, rhs.time)
        }
    }

    /**
     * Bars carry the status that chooses their row and colour, and an event id that toChartEntries
     * fills from the caller's start time.
     */
    interface ChartDataPoint : ChartBarPoint {
        val eventId: Long?
        val status: Status
    }


    /**
     * Shared between onTap, which sets the times and status, and drawOverlay, which fills rect
     * when the matching bar is drawn.
     */
    class SelectionState {
        var status: Status? = null
        var startTime: Long = 0
        var endTime: Long = 0
        var rect: RectF? = null
    }
}
