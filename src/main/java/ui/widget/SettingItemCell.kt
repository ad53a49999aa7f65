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
import styles.ViewAttrs
import util.dpToPx

class SettingItemCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * The setters write to views, so they are only assigned after those views are found in init;
     * the null defaults do not run the setters.
     */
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
     * Not read from attributes, so nextButton keeps its inflated visibility until this is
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
        // 20dp left and right, 16dp top and bottom.
        setPadding(dpToPx(20),dpToPx(16),dpToPx(20),dpToPx(16))

        LayoutInflater.from(context).inflate(R.layout.view_setting_item_cell_2, this, true)

        titleView = findViewById(R.id.title_textView)
        descriptionView = findViewById(R.id.description_textView)
        nextButton = findViewById(R.id.next_button)

        val typedArray = context.obtainStyledAttributes(attrs, ViewAttrs.SettingItemCellView2)

        typedArray.getResourceId(2, -1).let {
            // Resource at index 2 first, otherwise the string at index 6, which may be null.
            titleValue = if (it < 0) typedArray.getString(6) else context.getString(it)
        }

        typedArray.getResourceId(1, -1).let {
            descriptionValue = if (it < 0) typedArray.getString(1) else context.getString(it)
        }

        typedArray.recycle()
        ViewAttrs.applyStyle(this)
    }

}
