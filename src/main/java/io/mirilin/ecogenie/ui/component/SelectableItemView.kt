/*
 * Row view that inflates a title and content text pair into itself and fills the title and hint
 * from XML attributes, while content is set only from code. Each property setter stores the value
 * and pushes it straight to its TextView, so the views must exist before any setter runs. The
 * constructor ensures this by finding them before it assigns anything.
 */
package io.mirilin.ecogenie.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.mirilin.ecogenie.feneecohome.R

class SelectableItemView : ConstraintLayout {
    private lateinit var titleTextView: TextView
    private lateinit var contentTextView: TextView

    var title: String? = null
        set(value) {
            field = value
            titleTextView.text = value
        }

    var hint: String? = null
        set(value) {
            field = value
            contentTextView.hint = value
        }

    var content: String? = null
        set(value) {
            field = value
            contentTextView.text = value
        }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        LayoutInflater.from(context).inflate(R.layout.view_selectable_item_cell, this, true)
        titleTextView = findViewById(R.id.titleTextView)
        contentTextView = findViewById(R.id.contentTextView)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SelectableItemView)
        // A -1 result means the attribute is absent or holds literal text rather than a resource
        // reference. In that case the literal, or null when absent, is read with getString, while
        // android:title="@string/x" resolves through context.getString.
        val titleRes = styledAttributes.getResourceId(R.styleable.SelectableItemView_android_title, -1)
        title = when {
            titleRes < 0 -> styledAttributes.getString(R.styleable.SelectableItemView_android_title)
            else -> context.getString(titleRes)
        }
        val hintRes = styledAttributes.getResourceId(R.styleable.SelectableItemView_android_hint, -1)
        hint = when {
            hintRes < 0 -> styledAttributes.getString(R.styleable.SelectableItemView_android_hint)
            else -> context.getString(hintRes)
        }
        styledAttributes.recycle()
    }
}
