/*
 * Builds a settings row whose title, description and next arrow are driven by three properties,
 * each setter pushing its value into the matching view. The init block inflates and looks up the
 * views before reading attributes, since the setters write to those views and must run after they
 * are assigned.
 */
package ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.mirilin.ecogenie.feneecohome.R
import extensions.dpToPx

class SettingItemCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    var titleValue: String? = null
        set(value) {
            field = value
            titleView.text = value
        }
    var descriptionValue: String? = null
        set(value) {
            field = value
            descriptionView.text = value
        }
    /**
     * Not read from attributes, so the arrow keeps the inflated layout's visibility until this is
     * assigned.
     */
    var hasNext: Boolean = false
        set(value) {
            field = value
            nextButton.visibility = if(value) View.VISIBLE else View.GONE
        }
    private val titleView: TextView
    private val descriptionView: TextView
    private val nextButton: ImageView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 20dp left and right, 16dp top and bottom, converted to pixels.
        setPadding(20.dpToPx(), 16.dpToPx(), 20.dpToPx(), 16.dpToPx())

        LayoutInflater.from(context).inflate(R.layout.view_setting_item_cell_2, this, true)

        titleView = findViewById(R.id.title_textView)
        descriptionView = findViewById(R.id.description_textView)
        nextButton = findViewById(R.id.next_button)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemCellView2)

        typedArray.getResourceId(R.styleable.SettingItemCellView2_android_title, -1).let {
            // The title resource first, otherwise its literal string, which may be null.
            titleValue = if (it < 0) typedArray.getString(R.styleable.SettingItemCellView2_android_title) else context.getString(it)
        }

        // A description given as a resource is resolved through the context; otherwise the literal
        // string is used, or null when the attribute is absent.
        typedArray.getResourceId(R.styleable.SettingItemCellView2_android_description, -1).let {
            descriptionValue = if (it < 0) typedArray.getString(R.styleable.SettingItemCellView2_android_description) else context.getString(it)
        }

        typedArray.recycle()
    }

}
