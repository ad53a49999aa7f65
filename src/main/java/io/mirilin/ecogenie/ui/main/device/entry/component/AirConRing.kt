/*
 * Wraps a RingView in a FrameLayout and keeps its own copies of the ring's range, start angle,
 * step angle, current value and enabled state, with each setter writing the value through to the
 * ring. It also holds an optional power button whose clicks are reported through onPowerClick,
 * passing this ring.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import io.mirilin.ecogenie.feneecohome.R

class AirConRing(context: Context, attr: AttributeSet?): FrameLayout(context, attr) {

    val ring = RingView(context, R.color.fixed_ac_inner_stroke_dark, R.color.fixed_ac_outer_stroke, R.color.fixed_ac_inner_stroke_light, R.color.fixed_grey_300)
    var availableMinValue: Float = 0f
    set(value) {
        field = value
        ring.availableMinValue = value
    }
    var availableMaxValue: Float = 60f
    set(value) {
        field = value
        ring.availableMaxValue = value
    }    // 最大值(对应角度)
    var startAngel: Float = 35f //开始角度
        set(value) {
            field = value
            ring.startAngel = value
        }
    var angleOfUnit: Float = 5f //每一份角度
        set(value) {
            field = value
            ring.angleOfUnit = value
        }
    var currTemperature: Float = 30f
    set(value) {
        field = value
        ring.currentValue = value
        invalidate()
    }
    
    var powerBtn: ImageView? = null
    set(value) {
        field?.setOnClickListener(null)
        // The previous button loses its listener first, so only the current button triggers
        // onPowerClick.
        field = value?.also {
            value.setOnClickListener {
                onPowerClick?.invoke(this)
            }
        }
    }
    var enable: Boolean = true
    set(value) {
        field = value
        // The power button is selected exactly when the control is disabled.
        ring.inOperation = value
        powerBtn?.isSelected = value.not()
    }

    var onPowerClick: ((AirConRing) -> Unit)? = null
    var onValueChanged : ((Float) -> Unit)? = null
        set(value) {
            field = value
            ring.onValueChanged = value
        }

    /**
     * Property initializers do not run the custom setters, so the ring is given the same defaults
     * here explicitly.
     */
    init {
        ring.availableMinValue = 0f
        ring.availableMaxValue = 60f
        ring.startAngel = 35f
        ring.angleOfUnit = 5f

        addView(ring)
    }

    fun applyRingColors() {
        ring.setColors(R.color.fixed_orange_500, R.color.fixed_yellow_500, R.color.fixed_warning_400)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
