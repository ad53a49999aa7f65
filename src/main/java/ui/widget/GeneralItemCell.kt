/*
 * Builds a list row from an inflated layout and sets its icon, title and optional trailing
 * description and icon from XML attributes. Each attribute is tried as a resource id first. A
 * missing one keeps the -1 default, which fails the positive check and falls through to a literal
 * string or hides the view. The option views are only touched when hasOption is true, and
 * attribute values are applied only after the child views are found.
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

class GeneralItemCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val icon: ImageView
    val title: TextView
    val optionDescribe: TextView
    val optionIcon: ImageView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Attaches the inflated children to this cell, which the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_general_item_cell, this, true)
        setBackgroundResource(R.drawable.bg_general_item)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralItemCellView, 0, 0)

        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        optionDescribe = findViewById(R.id.optionDescribe)
        optionIcon = findViewById(R.id.option)

        typedArray.getResourceId(R.styleable.GeneralItemCellView_android_icon, -1).takeIf { it > 0 }?.let {
            icon.visibility = View.VISIBLE
            icon.setImageResource(it)
        } ?: run {
            icon.visibility = View.GONE
        }

        typedArray.getResourceId(R.styleable.GeneralItemCellView_android_title, -1).takeIf { it > 0 }?.let {
            title.setText(it)
        } ?: run {
            title.text = typedArray.getString(R.styleable.GeneralItemCellView_android_title) ?: ""
        }

        // When false, the option views keep whatever text and visibility the inflated layout gives
        // them.
        if(typedArray.getBoolean(R.styleable.GeneralItemCellView_hasOption, false)) {
            typedArray.getResourceId(R.styleable.GeneralItemCellView_optionDescribe, -1).takeIf { it > 0 }?.let {
                optionDescribe.setText(it)
            } ?: run {
                typedArray.getString(R.styleable.GeneralItemCellView_optionDescribe)?.let {
                    optionDescribe.text = it
                } ?: run {
                    // Hidden only when the attribute is neither a resource nor a string.
                    optionDescribe.visibility = View.GONE
                }
            }

            typedArray.getResourceId(R.styleable.GeneralItemCellView_optionIcon, -1).takeIf { it > 0 }?.let {
                optionIcon.setImageResource(it)
            } ?: run {
                optionIcon.visibility = View.GONE
            }
        }

        // Recycled only after every read.
        typedArray.recycle()
    }

}
