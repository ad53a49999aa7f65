/*
 * Text view drawn as a rounded, stroked button: its background is a GradientDrawable rebuilt from
 * cornerRadius, backColor and strokeColor whenever a color setter runs, and once after
 * construction via post.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import extensions.dpToPx
import io.mirilin.ecogenie.feneecohome.R

open class GeneralRoundButton  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read only when the background is rebuilt; changing it alone does not redraw until a color
     * setter runs.
     */
    var cornerRadius = 0f
    private val strokeWidth = 1.dpToPx()

    private var backColor: ColorStateList? = ResourcesCompat.getColorStateList(resources, R.color.selector_button_oulined_background_color, null)
    private var strokeColor = ResourcesCompat.getColor(resources, R.color.fixed_grey_600, null)

    init {
        gravity = Gravity.CENTER
        isAllCaps = false
        context.obtainStyledAttributes(attrs, R.styleable.GeneralRoundButton).apply {
            backColor = getColorStateList(0)
            // The stroke falls back to grey when the attribute is missing.
            strokeColor = getColor(1, ResourcesCompat.getColor(this@GeneralRoundButton.resources, R.color.fixed_grey_600, null))
            recycle()
        }
        // Deferred so a cornerRadius set right after construction is already in place for the
        // first background.
        post {
            updateBackground()
        }
    }

    fun setBackColor(list: ColorStateList) {
        backColor = list
        updateBackground()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        updateBackground()
    }

    private fun updateBackground() {
        // A new drawable on each call replaces the previous background.
        GradientDrawable().apply {
            cornerRadius = this@GeneralRoundButton.cornerRadius
            setColor(backColor)
            setStroke(strokeWidth, strokeColor)
        }.run(::setBackground)
    }
}
