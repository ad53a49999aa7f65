/*
 * Draws a 290 degree ring gauge: a gray track, a gradient progress arc over it and 59 tick marks
 * just outside it, highlighted up to the progress angle. currentValue is the input; its setter
 * clamps it, turns it into progressAngle and redraws, and animations reach it through
 * currentAnimator and the update listener. onDraw draws nothing until onMeasure has set the
 * center, radii, tick points and arcBounds. The measured listener runs once that geometry is
 * ready.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import util.CalendarUtils
import extensions.dp
import io.mirilin.ecogenie.feneecohome.R
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * Angles are degrees clockwise from the right, as Canvas uses; drawing starts at startAngel plus
 * angleOffset, 35 + 90 = 125 degrees at the lower left, and the 290 degree track ends at 415, that
 * is 55 degrees at the lower right, leaving a 70 degree gap at the bottom.
 */
@SuppressLint("ViewConstructor")
class RingView : View {


    companion object {
        const val ZERO_VALUE = 0

    }

    /**
     * Takes color resource ids; null ones fall back to the defaults chosen in initAttributes.
     */
    constructor(
        context: Context,
        startGradientColor: Int?,
        highlightColor: Int?,
        endGradientColor: Int?,
        baseColor: Int?
    ) : super(context, null) {
        initAttributes(null, baseColor, highlightColor, startGradientColor, endGradientColor)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, null, null, null, null)
    }

    private var viewWidth = ZERO_VALUE
    private var viewHeight = ZERO_VALUE
    private var arcBounds: RectF? = null
    private var radius = 0F
    private var highlightStrokeWidth = 0F
    private var innerRadius = 0F
    private var middleRadius = 0F
    private var outerRadius = 0F
    /**
     * Sweep of the progress arc in degrees; only the currentValue setter changes it.
     */
    private var progressAngle = 0F
    var onValueChanged: ((Float) -> Unit)? = null

    private val basePaint = Paint()
    private val progressPaint = Paint()
    private val dashPaint = Paint()
    private val center = PointF()
    private val angleOffset = 90F
    private val dashLines = ArrayList<DashLine>()
    /**
     * Builds a new listener on each read; animated values go through currentValue, so clamping and
     * redraw still apply.
     */
    private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener
        get() = ValueAnimator.AnimatorUpdateListener { animator ->
            currentValue = animator.animatedValue as Float
        }
    /**
     * Assigning an animator cancels the previous one and starts the new one at once; assigning
     * null only cancels.
     */
    private var currentAnimator: ValueAnimator? = null
        set(value) {
            field?.cancel()
            field = value
            field?.start()
        }

    var inOperation = true
        set(value) {
            field = value
            invalidate()
        }

    var angleOfUnit = 1F
    var availableMaxValue = 100F
    var availableMinValue = 0F

    /**
     * Clamps to availableMinValue..availableMaxValue, rounds up to a whole unit and scales by
     * angleOfUnit: with angleOfUnit 2.9, 29.2 becomes 30 units and 87 degrees. onValueChanged
     * receives the value as passed in, before clamping.
     */
    var currentValue = ZERO_VALUE.toFloat()
        set(value) {
            field = when {
                value < availableMinValue -> availableMinValue
                value > availableMaxValue -> availableMaxValue
                else -> value
            }
            progressAngle = ceil(field) * angleOfUnit
            onValueChanged?.invoke(value)
            invalidate()
        }

    var startAngel = 35F
    var stokeWidth = 3F.dp
    var powerPoint = PointF()
    private var gradientColors = intArrayOf()
    private var highlightColor = Color.RED
    /**
     * Runs at the end of every onMeasure, after powerPoint, the radii and the tick points are
     * current.
     */
    private var onMeasuredListener: Action? = null

    fun setOnMeasuredListener(listener: Action) {
        onMeasuredListener = listener
    }


    /**
     * Returns the point at angle degrees along the track, counted from its start, at radius r, or
     * at the arc radius when r is null. It reads center, so results are only meaningful after
     * onMeasure.
     */
    fun pointOnCircle(angle: Float, r: Float?): PointF {
        val radius = r ?: this.radius
        val point = PointF()
        point.x =
            (center.x + radius * cos(Math.PI * (angleOffset + angle + startAngel) / 180.0)).toFloat()
        point.y =
            (center.y + radius * sin(Math.PI * (angleOffset + angle + startAngel) / 180.0)).toFloat()
        return point
    }

    private fun initAttributes(
        attrs: AttributeSet?,
        @ColorRes baseColor: Int?,
        @ColorRes highlightColor: Int?,
        @ColorRes startGradientColor: Int?,
        @ColorRes endGradientColor: Int?,
    ) {

        val baseColorDefault = baseColor ?: R.color.fixed_grey_300
        val defaultStartBaseColor = startGradientColor ?: R.color.primary_200
        val defaultEndGradientColor = endGradientColor ?: R.color.primary_main
        val defaultHighlightColor = highlightColor ?: R.color.primary_300

        // Indices 0 to 3 hold the base, gradient start, gradient end and highlight colors; the
        // constructor arguments serve only as fallbacks where an index is unset.
        context.obtainStyledAttributes(
            attrs, CalendarUtils.RING_VIEW, 0, 0
        ).apply {
            highlightStrokeWidth = 1F.dp
            gradientColors = intArrayOf(
                context.getColor(getResourceId(1, defaultStartBaseColor)),
                context.getColor(getResourceId(2, defaultEndGradientColor))
            )
            val baseColorRes = context.getColor(
                getResourceId(0, baseColorDefault)
            )
            val highlightColorRes = context.getColor(
                getResourceId(3, defaultHighlightColor)
            )
            basePaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = this@RingView.stokeWidth
                color = baseColorRes
                isAntiAlias = true
            }
            progressPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = this@RingView.stokeWidth
                // Solid end color, used only until onDraw installs a shader.
                color = gradientColors.last()
                isAntiAlias = true
            }
            this@RingView.highlightColor = highlightColorRes
            dashPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = this@RingView.highlightStrokeWidth
                color = highlightColorRes
                isAntiAlias = true
            }
            // The layout preview shows 30 units at 3.6 degrees each, a 108 degree arc.
            if (isInEditMode) {
                this@RingView.angleOfUnit = (3.6).toFloat()
                this@RingView.currentValue = 30F
            }
            recycle()
        }
    }

    fun setColors(@ColorRes highLight: Int, vararg gradientColors: Int) {
        highlightColor = context.getColor(highLight)
        context.getColor(R.color.fixed_grey_300)
        this.gradientColors = gradientColors.map {
            context.getColor(it)
        }.toIntArray()
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        arcBounds?.let { rect ->
            canvas.drawArc(rect, startAngel + angleOffset + 0F, (310 - 20).toFloat(), false, basePaint)

            if (inOperation) {
                // Point in the gradient where the end color is reached: 150 degrees gives 150 /
                // 300 = 0.5; at zero or beyond 290 the gradient spreads over the whole circle.
                val percentage = when {
                    progressAngle <= 0.0F || progressAngle > 290F -> 1.0F
                    else -> (progressAngle) / (310 - 10).toFloat()
                }
                // Two stop positions are given, so gradientColors has to hold exactly two colors
                // for SweepGradient to accept it.
                val shader = SweepGradient(
                    center.x, center.y, gradientColors, floatArrayOf(0.0F, percentage)
                )
                // SweepGradient starts at 3 o'clock; rotating it 90 degrees about the center moves
                // its start to 6 o'clock, 35 degrees before the arc start.
                val m = Matrix()
                m.preRotate(90F, center.x, center.y)
                shader.setLocalMatrix(m)
                progressPaint.shader = shader
                canvas.drawArc(
                    rect,
                    startAngel + angleOffset + 0F,
                    if (progressAngle > 290F) 290F else progressAngle,
                    false,
                    progressPaint
                )
            }

            // Ticks up to progressAngle take the highlight color while inOperation is set and
            // progress is above zero; all others take the track color.
            dashLines.forEach {
                if (it.angle <= progressAngle && inOperation && progressAngle > 0) {
                    dashPaint.color = highlightColor
                } else {
                    dashPaint.color = basePaint.color
                }

                // Only a tick exactly at progressAngle reaches out to outerRadius: with
                // angleOfUnit 1 and value 45, the 45 degree tick is long and ticks 0 to 45 are
                // highlighted.
                val pointF = if (it.angle == progressAngle) {
                    it.highlightEndPoint
                } else {
                    it.endPoint
                }
                canvas.drawLine(it.startPoint.x, it.startPoint.y, pointF.x, pointF.y, dashPaint)
            }
        }
    }


    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec sizes as given, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val desiredWidth = viewWidth
        val desiredHeight = viewHeight
        setMeasuredDimension(desiredWidth, desiredHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        center.x = viewWidth / 2F
        // center.y copies center.x, so all geometry scales with width alone and the ring sits at
        // the top of a view taller than it is wide.
        center.y = center.x
        // Point 0.48 widths from the center at 90 - 87 + 35 = 38 degrees, below and right of the
        // center; recomputed on each measure.
        powerPoint = pointOnCircle(angle = -87F, r = viewWidth * 0.48F)
        stokeWidth = viewWidth * 0.037F
        progressPaint.strokeWidth = stokeWidth
        basePaint.strokeWidth = stokeWidth
        // With width 1000: stroke 37, radius 500 - 60.6 - 55.5 = 383.9, inner 439.4, middle 483.8
        // and outer 500, so long ticks reach the view's edge.
        radius = viewWidth / 2F - viewWidth * 0.0606F - stokeWidth * 1.5F
        innerRadius = radius + stokeWidth * 1.5F
        middleRadius = innerRadius + viewWidth * 0.0444F
        outerRadius = innerRadius + viewWidth * 0.0606F

        dashLines.clear()
        // Rebuilt on each measure, one tick every 5 degrees from 0 to 290 inclusive, so they
        // follow size changes.
        for (i in 0..290 step 5) {
            val d = DashLine(
                i.toFloat(),
                startPoint = pointOnCircle(i.toFloat(), innerRadius),
                endPoint = pointOnCircle(i.toFloat(), middleRadius),
                highlightEndPoint = pointOnCircle(i.toFloat(), outerRadius)
            )
            dashLines.add(d)
        }
        arcBounds = RectF(
            center.x - radius, center.y - radius, center.x + radius, center.y + radius
        )
        onMeasuredListener?.execute()
    }

    /**
     * Precomputed geometry of one tick: its angle, its inner point, its normal outer point and its
     * long outer point.
     */
    class DashLine(
        val angle: Float, val startPoint: PointF, val endPoint: PointF,
        val highlightEndPoint: PointF
    ) {
        /**
         * Value equality over all four fields, with the points compared by PointF's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DashLine) {

                return false
            }
            if (angle != other.angle) {
                return false
            }
            if (startPoint != other.startPoint) {
                return false
            }
            if (endPoint != other.endPoint) {
                return false
            }
            if (highlightEndPoint != other.highlightEndPoint) {

                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return ((angle.hashCode() * 31 + startPoint.hashCode()) * 31 + endPoint.hashCode()) * 31 + highlightEndPoint.hashCode()
        }

        override fun toString(): String =
            "DashLine(angel=$angle, startPoint=$startPoint, endPoint=$endPoint, highlightEndPoint=$highlightEndPoint)"

    }
}
