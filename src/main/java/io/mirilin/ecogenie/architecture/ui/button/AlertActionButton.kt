/*
 * Alert dialog button whose background and text appearance follow one of five action styles,
 * chosen from the layout attribute during construction or later through actionStyle; each
 * assignment restyles the button at once.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import io.mirilin.ecogenie.feneecohome.R

class AlertActionButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    enum class ActionStyle {
        FILLED, OUTLINED, TEXT, DESTRUCTIVE, INPUT
    }

    /**
     * The FILLED initializer does not run the setter, so nothing is styled until init assigns the
     * value read from the layout.
     */
    var actionStyle: ActionStyle = ActionStyle.FILLED
        set(style) {
            applyActionStyle(style)

            field = style
        }

    init {
        // One dimension is used as padding on all four sides.
        with(context.resources.getDimension(R.dimen.arch_alert_button_text_padding).toInt()) {
            setPadding(this, this, this, this)
        }

        textAlignment = TEXT_ALIGNMENT_CENTER

        context.obtainStyledAttributes(
            attrs, R.styleable.AlertActionButton, 0, 0
        ).apply {
            // The attribute's integer is used as an ordinal, so layout values must follow the enum
            // order: 0 FILLED, 1 OUTLINED, 2 TEXT, 3 DESTRUCTIVE, 4 INPUT; an unset attribute
            // gives FILLED.
            actionStyle = ActionStyle.values()[getInt(0, 0)]
            // Set after the style's text appearance is applied, so any all-caps setting from that
            // appearance is turned off.
            isAllCaps = false

            recycle()
        }
    }

    private fun applyActionStyle(actionStyle: ActionStyle) {
        when (actionStyle) {
            ActionStyle.FILLED -> {
                setBackgroundResource(R.drawable.selector_arch_alert_preferred_button_background)
                setTextAppearance(R.style.ArchTextAppearance_Button_Action_Type1)
            }
            ActionStyle.OUTLINED -> {
                setBackgroundResource(R.drawable.selector_arch_alert_button_background)
                setTextAppearance(R.style.ArchTextAppearance_Button_Action_Type2)
            }
            ActionStyle.TEXT -> {
                background = null
                setTextAppearance(R.style.ArchTextAppearance_Button_Action_Type3)
            }
            ActionStyle.DESTRUCTIVE -> {
                setBackgroundResource(R.drawable.selector_arch_alert_destructive_button_background)
                setTextAppearance(R.style.ArchTextAppearance_Button_Action_Type1)
            }
            ActionStyle.INPUT -> {
                setBackgroundResource(R.drawable.selector_arch_alert_input_preferred_button_background)
                setTextAppearance(R.style.ArchTextAppearance_Button_Action_Type1)
            }
        }
    }
}
