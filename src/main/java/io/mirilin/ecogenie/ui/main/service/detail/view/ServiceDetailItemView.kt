/*
 * Builds a vertical row with a bold title over a content text. The title is read once from the
 * serviceDetailTitle attribute; the content is set later through setContentText.
 */
package io.mirilin.ecogenie.ui.main.service.detail.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R

/**
 * One labelled row of the service detail: its title comes from the layout, its content from the
 * service.
 */
class ServiceDetailItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val title: TextView = TextView(context)
    val content: TextView = TextView(context)

    init {
        orientation = VERTICAL
        // This is 16dp in pixels: at density 2.0 it gives 32px on the sides and 16px on the top
        // and bottom.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        context.obtainStyledAttributes(attrs, R.styleable.ServiceDetailItemView).run {
            title.text = getString(R.styleable.ServiceDetailItemView_serviceDetailTitle)
            // Recycled right after the read, as TypedArray requires. The title stays null if the
            // attribute is absent.
            recycle()
        }
        title.setTypeface(title.typeface, Typeface.BOLD)
        addView(title)
        addView(content)
    }

    fun setContentText(text: CharSequence?) {
        content.text = text
    }
}
