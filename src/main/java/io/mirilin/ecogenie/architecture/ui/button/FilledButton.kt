/*
 * Filled button that sets its padding, centered text, text appearance, background selector and
 * white text color in code during construction.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import io.mirilin.ecogenie.feneecohome.R

class FilledButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        // The horizontal dimension pads left and right, the vertical one pads top and bottom.
        context.resources.getDimension(R.dimen.arch_button_filled_and_outlined_horizontal_padding).toInt().let { hpadding ->
            context.resources.getDimension(R.dimen.arch_button_filled_and_outlined_vertical_padding).toInt().let { vpadding ->
                setPadding(hpadding, vpadding, hpadding, vpadding)
            }
        }
        

        textAlignment = TEXT_ALIGNMENT_CENTER

        setTextAppearance(R.style.ArchTextAppearance_Button_Filled)
        setBackgroundResource(R.drawable.selector_arch_button_filled_background)
        // Called after setTextAppearance so white overrides any color from the appearance.
        setTextColor(context.getColor(R.color.fixed_white))
        isAllCaps = false
    }
}
