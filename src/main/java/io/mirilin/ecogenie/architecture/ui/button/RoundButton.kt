/*
 * Rounded text button whose text color and background come from an integer type attribute: type 1
 * gets white text and a fixed round background, any other value gets the selector versions.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import io.mirilin.ecogenie.feneecohome.R

class RoundButton  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        gravity = Gravity.CENTER

        context.obtainStyledAttributes(
            attrs, R.styleable.RoundButton, 0, 0
        ).apply {
            // A missing attribute gives DEFAULT_TYPE, so 0, the selector style.
            val buttonType = getInt(0, DEFAULT_TYPE)

            when (buttonType) {
                1 -> {
                    setTextColor(context.getColor(R.color.fixed_white))
                }
                else -> {
                    setTextColor(context.getColorStateList(R.color.selector_arch_button_round_char_color))
                }
            }

            // The background is set on a later message; buttonType is captured, so recycling the
            // attributes below does not affect it.
            post {
                updateBackground(buttonType)
            }

            recycle()
        }
    }

    private fun updateBackground(type: Int) {
        when (type) {
            0 -> R.drawable.selector_arch_round_button_background
            1 -> R.drawable.bg_round_button
            else -> R.drawable.selector_arch_round_button_background
        }.run(::setBackgroundResource)
    }
}
