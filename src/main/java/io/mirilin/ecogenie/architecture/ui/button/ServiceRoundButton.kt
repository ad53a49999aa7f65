/*
 * Compound view that wraps a GeneralRoundButton and a progress indicator from an inflated layout.
 * setType stores a style and applies it; setLoading(true) shows the disabled look, hides the label
 * and shows the indicator, and setLoading(false) restores the stored type and text. text and
 * buttonType act as that saved state, so loading can be toggled any number of times.
 */
package io.mirilin.ecogenie.architecture.ui.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import io.mirilin.ecogenie.feneecohome.R

class ServiceRoundButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    enum class ServiceButtonType {
        DISABLE, FILL, BOLDER
    }

    val loadingIndicator: CircularProgressIndicator
    val roundButton: GeneralRoundButton

    /**
     * Saved copy of the label, written through to the button, so setLoading(false) can put it back
     * after loading cleared it.
     */
    var text: String? = null
        set(value) {
            field = value
            roundButton.text = value
        }
    /**
     * Assigning this directly does not restyle; setType stores it and also applies the style.
     */
    var buttonType = ServiceButtonType.DISABLE

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Attaches the layout to this view; both children looked up below must exist in it.
        LayoutInflater.from(context).inflate(R.layout.view_service_round_button, this, true)
        loadingIndicator = findViewById(R.id.loadingIndicator)
        roundButton = findViewById(R.id.roundButton)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ServiceRoundButton
        ).apply {
            // Attribute index 0 is an ordinal: 0 DISABLE, 1 FILL, 2 BOLDER; an unset attribute
            // gives DISABLE.
            setType(ServiceButtonType.values()[getInt(0, 0)])
            recycle()
        }
    }

    /**
     * DISABLE uses one grey for fill and stroke as a single-color list, while FILL and BOLDER use
     * state selectors with a primary_800 stroke.
     */
    private fun applyTypeStyle(generalRoundButton: GeneralRoundButton, type: ServiceButtonType) {
        when(type) {
            ServiceButtonType.DISABLE -> {
                generalRoundButton.setBackColor(ColorStateList.valueOf(generalRoundButton.context.getColor(R.color.fixed_grey_disable)))
                generalRoundButton.setStrokeColor(generalRoundButton.context.getColor(R.color.fixed_grey_disable))
                generalRoundButton.setTextAppearance(R.style.ArchTextAppearance_Button_Bold_White)
            }
            ServiceButtonType.FILL -> {
                generalRoundButton.setBackColor(generalRoundButton.context.getColorStateList(R.color.selector_button_filled_background_color))
                generalRoundButton.setStrokeColor(generalRoundButton.context.getColor(R.color.primary_800))
                generalRoundButton.setTextAppearance(R.style.ArchTextAppearance_Button_Bold_White)
            }
            ServiceButtonType.BOLDER -> {
                generalRoundButton.setBackColor(generalRoundButton.context.getColorStateList(R.color.selector_button_oulined_background_color))
                generalRoundButton.setStrokeColor(generalRoundButton.context.getColor(R.color.primary_800))
                generalRoundButton.setTextAppearance(R.style.ArchTextAppearance_Button_Bold_Primary_800)
            }
        }
    }

    /**
     * Neither buttonType nor text changes here, which is what lets the false branch restore them;
     * INVISIBLE keeps the indicator's space in the layout.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            applyTypeStyle(roundButton, ServiceButtonType.DISABLE)
            roundButton.text = null
            loadingIndicator.visibility = View.VISIBLE
        } else {
            applyTypeStyle(roundButton, buttonType)
            roundButton.text = text
            loadingIndicator.visibility = View.INVISIBLE
        }
    }

    fun setText(@StringRes textId: Int) {
        // The text setter already updates the button; the resource call below sets the same string
        // again.
        text = context.getString(textId)
        roundButton.setText(
            textId
        )
    }

    fun setType(type: ServiceButtonType) {
        buttonType = type
        applyTypeStyle(roundButton, buttonType)
    }
}
