/*
 * Outlined button that sets its padding, centered text, text appearance, outlined background
 * selector and state-based text colors in code, and keeps the label on one line.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import io.mirilin.ecogenie.feneecohome.R

class OutlinedButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        context.resources.getDimension(R.dimen.arch_button_filled_and_outlined_horizontal_padding).toInt().let { hpadding ->
            context.resources.getDimension(R.dimen.arch_button_filled_and_outlined_vertical_padding).toInt().let { vpadding ->
                setPadding(hpadding, vpadding, hpadding, vpadding)
            }
        }
        

        textAlignment = TEXT_ALIGNMENT_CENTER

        setTextAppearance(R.style.ArchTextAppearance_Button_Outlined)
        setBackgroundResource(R.drawable.selector_arch_button_outlined_background)
        // Applied after the text appearance, so this state list wins over its color.
        setTextColor(context.getColorStateList(R.color.selector_arch_button_outlined_and_text_char_color))
        isAllCaps = false
        // One line with an ellipsis at the end when the text is too long.
        setLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
    }
}
