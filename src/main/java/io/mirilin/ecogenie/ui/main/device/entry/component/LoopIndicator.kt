/*
 * Draws a row of page dots for a ViewPager2 and animates the dots as pages change. When the
 * adapter's size2() count fits within maxVisibleDots, every page gets a fixed full-size dot.
 * Otherwise the row is a window of maxVisibleDots + 4 slots with sizes that taper toward the ends,
 * mapped onto pages through visibleStart and startIndex. refresh() computes slot centers once the
 * view has been measured and replays page steps to rebuild the window. After that,
 * pageChangeCallback feeds page selections into updateDots(), and a ValueAnimator moves each
 * DotSegment from one slot to the next. attachedAdapter must be assigned before refresh() or any
 * page callback runs.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import extensions.dp
import io.mirilin.ecogenie.feneecohome.R
import measure.Measurable
import kotlin.math.abs

class LoopIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    enum class DotType {
        SMALL, MEDIUM, LARGE
    }

    enum class ShiftType {
        IN_RIGHT_EDGE, IN_LEFT_EDGE, None
    }

    enum class PageChangeOrientation {
        RTL, LTR
    }

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var center: PointF? = null
    private var dotSpacing: Float = 0f
    /**
     * Holds the page index from the previous update; both scroll direction and the wrap-around
     * cases compare against it.
     */
    private var lastSelectedPage: Int? = null
    private var scrollDirection: PageChangeOrientation? = null
    private var currentPage: Int = 0
    private var dotCount: Int = 0
    private var startIndex: Int = 0
    private var visibleStart: Int = 0
    private var shiftType: ShiftType = ShiftType.None
    private var animationDuration: Long = 150L
    private val dotCenters: MutableList<PointF> = mutableListOf()
    private val dots: MutableList<DotSegment> = mutableListOf()
    lateinit var attachedAdapter: Measurable
    private var refreshAction: (() -> Unit)? = null

    private val paint: Paint = Paint()

    val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(selectedPage: Int) {
            // Pager position 0 and positions above size2() are skipped; accepted positions are
            // shifted down by one, so position 1 becomes page 0.
            if(selectedPage <= attachedAdapter.size2() && selectedPage != 0) {
                currentPage = selectedPage - 1
                val updatedPage: Int = currentPage
                // Moving to a higher page is RTL and anything else is LTR; on the first selection
                // lastSelectedPage is null, so the direction becomes null.
                scrollDirection = lastSelectedPage?.let {
                    when {
                        it < currentPage -> PageChangeOrientation.RTL
                        else -> PageChangeOrientation.LTR
                    }
                }
                var recomputed = false
                // A jump of more than one page cannot be animated from the current window, so the
                // window is reset and pages 0 up to target−1 are replayed one by one. The target
                // page itself is drawn by the else branch below, because recomputed is now true.
                if (lastSelectedPage != null && abs((lastSelectedPage ?: 0) - currentPage) > 1) {
                    recomputed = true
                    resetDotWindow()
                    for (i in 0 until currentPage) {
                        currentPage = i
                        updateDots()
                        lastSelectedPage = currentPage
                    }
                    currentPage = updatedPage
                }
                when {
                    // Moving back away from the edge the window last shifted at (right edge going
                    // LTR, left edge going RTL) only redraws; every other move while a shift is
                    // pending animates.
                    shiftType != ShiftType.None && !recomputed -> {
                        when (shiftType) {
                            ShiftType.IN_RIGHT_EDGE -> {
                                if (scrollDirection == PageChangeOrientation.LTR) {
                                    updateDots()
                                    invalidate()
                                    lastSelectedPage = currentPage
                                    return
                                }
                            }
                            ShiftType.IN_LEFT_EDGE -> {
                                if (scrollDirection == PageChangeOrientation.RTL) {
                                    updateDots()
                                    invalidate()
                                    lastSelectedPage = currentPage
                                    return
                                }
                            }
                            else -> {}
                        }
                        // buildAnimator() rebuilds the segments before returning, so the animation
                        // runs over the new layout.
                        startAnimator(buildAnimator())
                    }
                    else -> {
                        updateDots()
                        invalidate()
                    }
                }
                lastSelectedPage = currentPage
            }
        }
    }

    // attributes start
    private var primaryColor: Int = 0
    private var secondaryColor: Int = 0
    private var largeDotSize: Float = 10f.dp
    private var mediumDotSize: Float = 8f.dp
    private var smallDotSize: Float = 4f.dp
    /**
     * Spacing between dots is this fraction of the view width; for example, 300 px wide × 0.05
     * gives 15 px.
     */
    private var spacingRatio: Float = 0f
    private var maxVisibleDots: Int = 0
    // attributes end

    // region ValueAnimator
    private fun getValueAnimator(): ValueAnimator {
        updateDots()
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(getAnimatorUpdateListener())
        animator.interpolator = DecelerateInterpolator()
        animator.duration = animationDuration
        return animator
    }

    private fun setAnimatorProgress(p: Float) {
        // The same progress value is applied to all segments, so the whole row moves in step.
        dots.forEach { dot -> dot.progress = p }
        invalidate()
    }

    private fun getAnimatorUpdateListener(): ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animator ->
            setAnimatorProgress(
                animator.animatedValue as Float
            )
        }


    // endregion

    // region core
    private var currentAnimator: ValueAnimator? = null
        set(value) {
            // Assigning a new animator cancels the running one before starting the new one, so two
            // animations never drive the dots at once.
            field?.cancel()
            field = value
            field?.start()
        }

    /**
     * One dot's movement: it goes from startPoint to endPoint while its size changes from
     * startType to endType. progress 1 means fully at the end. It stays 1 unless an animator
     * drives it.
     */
    inner class DotSegment(
        val startPoint: PointF,
        val endPoint: PointF,
        var startType: DotType?,
        var endType: DotType?,
        var color: Int
    ) {
        var progress: Float = 1f
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dots.forEach { dot: DotSegment ->
            paint.color = dot.color
            val dotRect = RectF()
            // The radius is interpolated between the two sizes. For example, LARGE 10dp to MEDIUM
            // 8dp gives radii of 5 and 4; at progress 0.5, animD = 5 − 1 × 0.5 = 4.5dp.
            val startDotSize = (getDotSize(dot.startType) / 2f)
            val endDotSize = (getDotSize(dot.endType) / 2f)
            val dotDiff = startDotSize - endDotSize
            val animD = startDotSize - dotDiff * dot.progress

            val animPointX = dot.startPoint.x -
                ((dot.startPoint.x - dot.endPoint.x) * dot.progress)

            dotRect.left = animPointX - animD
            dotRect.right = animPointX + animD

            // Only x is interpolated; y comes from endPoint, since all slot centers share the
            // view's vertical center.
            dotRect.top = dot.endPoint.y - animD
            dotRect.bottom = dot.endPoint.y + animD
            canvas.drawOval(dotRect, paint)
        }
    }

    private fun updateDots() {
        // clean up
        dots.clear()

        // The no-window layout draws one static dot per slot center, and the current page takes
        // secondaryColor.
        if (attachedAdapter.size2() <= maxVisibleDots) {
            //no shifting needed
            shiftType = ShiftType.None
            dotCenters.forEachIndexed { i, dotCenter ->
                val color = when (i) {
                    currentPage -> secondaryColor
                    else -> primaryColor
                }
                dots.add(
                    DotSegment(
                        dotCenter, dotCenter, DotType.LARGE, DotType.LARGE, color
                    )
                )
            }
            return
        }

        // Shifting from the right edge while moving RTL first lowers visibleStart, as long as it
        // stays above 0, then advances startIndex. The left-edge case mirrors this: it lowers
        // startIndex down to 0, then raises visibleStart.
        if (shiftType == ShiftType.IN_RIGHT_EDGE &&
            scrollDirection == PageChangeOrientation.RTL) {
            val t = visibleStart - 1
            if (t > 0) {
                visibleStart = t
            } else {
                startIndex += 1
            }
        } else if (shiftType == ShiftType.IN_LEFT_EDGE &&
            scrollDirection == PageChangeOrientation.LTR) {
            val t = startIndex - 1
            if (t >= 0){
                startIndex = t
            } else {
                visibleStart += 1
            }
        } else if (currentPage == attachedAdapter.size2() - 1 &&
            lastSelectedPage == 0) {
            startIndex = attachedAdapter.size2() - (dotCenters.size - 3)
            visibleStart = 0
        } else if (currentPage == 0 && (lastSelectedPage == attachedAdapter.size2() - 1)) {
            startIndex = 0
            visibleStart = 3
        }

        for (i in visibleStart until this.dotCount) {
            val nearPoint = i + 1
            // Slot i shows page i − visibleStart + startIndex, and slots past the last page are
            // left empty.
            val idx = i - visibleStart + startIndex
            if (idx > attachedAdapter.size2() - 1) break
            var startDotCenterType: DotType? = null
            var startDotCenterCoordinates: PointF? = null
            // Dots slide in from the neighbouring slot: the right neighbour (i + 1) when moving
            // RTL, the left neighbour (i − 1) when moving LTR. With a null direction no start
            // point is set, so no dot is added.
            if (scrollDirection == PageChangeOrientation.RTL) {
                if (nearPoint <= dotCenters.size - 1) {
                    startDotCenterType = dotTypeForIndex(nearPoint)
                    startDotCenterCoordinates = dotCenters[nearPoint]
                }
            } else if (scrollDirection == PageChangeOrientation.LTR) {
                val rPoint = i - 1
                if (rPoint >= 0) {
                    startDotCenterType = dotTypeForIndex(rPoint)
                    startDotCenterCoordinates = dotCenters[rPoint]
                }
            }

            var endDotCenterType: DotType? = null
            var endDotCenterCoordinates: PointF? = null
            // The last slot never serves as an end point; it only acts as a start point for the
            // slot before it.
            if (i < dotCenters.size - 1) {
                endDotCenterType = dotTypeForIndex(i)
                endDotCenterCoordinates = dotCenters[i]
            }

            var color: Int = primaryColor

            if ((i - visibleStart + startIndex) == currentPage) {
                color = secondaryColor
                // The selected dot decides the next shift. It gets none on a wrap-around,
                // left-edge when it sits in slot 3 with visibleStart below 3 and is not page 0,
                // and right-edge when it sits in slot 5 and is not the last page.
                shiftType = when {
                    (currentPage == 0 && (lastSelectedPage == attachedAdapter.size2() - 1)) ||
                        (currentPage == attachedAdapter.size2() - 1 && lastSelectedPage == 0) -> ShiftType.None
                    (i == 3 && visibleStart < 3 && currentPage != 0) -> ShiftType.IN_LEFT_EDGE
                    (i == 5 && currentPage != attachedAdapter.size2() - 1) -> ShiftType.IN_RIGHT_EDGE
                    else -> ShiftType.None
                }
            }
            if (startDotCenterCoordinates != null && endDotCenterCoordinates != null) {
                dots.add(
                    DotSegment(
                        startPoint = startDotCenterCoordinates,
                        endPoint = endDotCenterCoordinates,
                        startType = startDotCenterType,
                        endType = endDotCenterType,
                        color = color
                    )
                )
            }
        }
    }

    /**
     * Slot sizes are fixed by position for a nine-slot row: 3 to 5 large, 2 and 6 medium, 1 and 7
     * small, and any other slot null.
     */
    private fun dotTypeForIndex(index: Int): DotType? {
        return when (index) {
            3, 4, 5 -> DotType.LARGE
            2, 6 -> DotType.MEDIUM
            1, 7 -> DotType.SMALL
            else -> null
        }
    }

    private fun getDotSize(type: DotType?): Float {
        return when (type) {
            DotType.LARGE -> largeDotSize
            DotType.MEDIUM -> mediumDotSize
            DotType.SMALL -> smallDotSize
            // A null type, as in the outer slots, falls back to 3f.dp.
            null -> 3f.dp
        }
    }

    private fun startAnimator(animator: ValueAnimator?) {
        currentAnimator = animator
    }

    private fun buildAnimator(): ValueAnimator {
        return getValueAnimator()
    }

    // endregion

    // region init
    init {
        // Attributes are read by their position in the styleable array, and each has a default for
        // when it is not set.
        context.obtainStyledAttributes(attrs, R.styleable.LoopIndicator, 0, 0).apply {
            val primaryColorRID = this.getResourceId(6, R.color.primary_600)
            val secondaryColorRID = this.getResourceId(2, R.color.secondary_400)
            primaryColor = context.getColor(primaryColorRID)
            secondaryColor = context.getColor(secondaryColorRID)
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 0f
            paint.color = primaryColor
            paint.isAntiAlias = true
            largeDotSize = this.getDimension(3, 10f.dp)
            mediumDotSize = this.getDimension(5, 8f.dp)
            smallDotSize = this.getDimension(7, 4f.dp)
            spacingRatio = this.getFloat(4, 0f)
            maxVisibleDots = this.getInt(1, 5)
            animationDuration = this.getInt(0, 150).toLong()
            recycle()
        }
    }
    // endregion

    // region view overrides
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, viewHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        center = PointF().apply {
            x = viewWidth / 2f
            y = viewHeight / 2f
        }
        // Spacing depends on the measured width, so it is recomputed on every measure; the stored
        // refresh action then re-lays out the dots with it.
        dotSpacing = viewWidth * spacingRatio
        refreshAction?.invoke()
    }
    // endregion

    // region public
    fun refresh(selectedPage: Int) {
        // The action is kept so that onMeasure can run it again. It does nothing while center is
        // null, that is, before the first measure.
        currentPage = selectedPage
        refreshAction = refreshAction@{
            if(center != null) {
                dotCenters.clear()

                resetDotWindow()

                if (attachedAdapter.size2() == 0) {
                    invalidate()
                    return@refreshAction
                }

                // compute dot centers so the row is centered in the view
                val dotsWidth = largeDotSize * dotCount
                val spacesWidth = (dotCount - 1) * dotSpacing
                val totalWidth = (dotsWidth + spacesWidth) / 2f

                val startPoint = abs(center!!.x - totalWidth) + (largeDotSize / 2f)

                for (i in 0 until dotCount) {
                    dotCenters.add(
                        PointF(
                            (largeDotSize * i) + (dotSpacing * i) + startPoint,
                            center!!.y
                        )
                    )
                }

                // Starting lastSelectedPage at the target keeps the first replay step from being
                // seen as a wrap-around. The loop then steps through pages 0 to target−1 so the
                // window ends where it would after normal scrolling.
                val targetPage = currentPage
                lastSelectedPage = targetPage
                for (i in 0 until targetPage) {
                    currentPage = i
                    updateDots()
                    lastSelectedPage = currentPage
                }
                currentPage = targetPage
                updateDots()
                lastSelectedPage = currentPage
                this.invalidate()
            }
        }
        refreshAction?.invoke()
    }
    // endregion

    private fun resetDotWindow() {
        // RTL is the starting direction because updateDots() needs a non-null direction to produce
        // any segments.
        scrollDirection = PageChangeOrientation.RTL
        shiftType = ShiftType.None
        // For example, with maxVisibleDots 5 and 12 pages there are 9 slots and the first page
        // lands in slot 3; with 4 pages there are 4 slots starting at slot 0.
        if (attachedAdapter.size2() > maxVisibleDots) {
            dotCount = maxVisibleDots + 4
            visibleStart = 3
        } else {
            dotCount = attachedAdapter.size2()
            visibleStart = 0
        }
        startIndex = 0
    }
}
