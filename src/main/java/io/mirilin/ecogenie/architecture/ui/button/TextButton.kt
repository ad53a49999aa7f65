/*
 * Text-style button with fixed padding and centered text whose text appearance and text color come
 * from layout attributes with defaults.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import io.mirilin.ecogenie.feneecohome.R

class TextButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    init {
        context.resources.getDimension(R.dimen.arch_button_text_horizontal_padding).toInt().let { hpadding ->
            context.resources.getDimension(R.dimen.arch_button_text_vertical_padding).toInt().let { vpadding ->
                setPadding(hpadding, vpadding, hpadding, vpadding)
            }
        }
        

        textAlignment = TEXT_ALIGNMENT_CENTER

        context.obtainStyledAttributes(attrs, R.styleable.TextButton, 0, 0).apply {

            // Index 0 names the appearance, ArchTextAppearance_Button_Text when unset.
            setTextAppearance(getResourceId(0, R.style.ArchTextAppearance_Button_Text))
            // Index 1 names a color state list, applied after the appearance so it overrides its
            // color.
            setTextColor(context.getColorStateList(getResourceId(1, R.color.selector_arch_button_outlined_and_text_char_color)))
            isAllCaps = false
            recycle()
        }
    }
}
