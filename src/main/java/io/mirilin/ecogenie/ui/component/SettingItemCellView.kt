/*
 * Settings row that shows a title, primary and secondary text, a next arrow and a state label,
 * configured from XML attributes in the constructor and from code through its properties. The
 * class has no primary constructor, so the property initializers below run before the constructor
 * body and assign their fields without calling the setters. As a result the views are found first,
 * and only the constructor's assignments reach them. setBusy swaps the state label in for the
 * secondary text and arrow while work is in progress.
 */
package io.mirilin.ecogenie.ui.component


import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.mirilin.ecogenie.feneecohome.R

class SettingItemCellView : ConstraintLayout {
    private lateinit var titleTextView: TextView
    private lateinit var primaryTextView: TextView
    private lateinit var secondaryTextView: TextView
    private lateinit var nextButton: ImageView
    private lateinit var settingStateTextView: TextView

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        LayoutInflater.from(context).inflate(R.layout.view_setting_item_cell, this, true)
        titleTextView = findViewById(R.id.title_textView)
        primaryTextView = findViewById(R.id.primary_textView)
        secondaryTextView = findViewById(R.id.secondary_textView)
        nextButton = findViewById(R.id.next_button)
        settingStateTextView = findViewById(R.id.is_setting)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SettingItemCellView)
        val title = styledAttributes.getResourceId(R.styleable.SettingItemCellView_android_title, -1)
        // Through the setter, a null or empty title hides the title view entirely instead of
        // leaving an empty line.
        titleValue = when {
            title < 0 -> styledAttributes.getString(R.styleable.SettingItemCellView_android_title)
            else -> context.getString(title)
        }
        // settingState is resolved like the title: a resource reference goes through getString,
        // and a literal string is read directly. It sets the label text only; the label's
        // visibility is left to setBusy.
        val settingState = styledAttributes.getResourceId(R.styleable.SettingItemCellView_settingState, -1)
        settingStateTextView.text = when {
            settingState < 0 -> styledAttributes.getString(R.styleable.SettingItemCellView_settingState)
            else -> context.getString(settingState)
        }
        // These attributes default to false, so a cell declared without them starts with primary
        // text, secondary text and the arrow all hidden, regardless of the true initializers on
        // the properties.
        hasPrimaryText = styledAttributes.getBoolean(R.styleable.SettingItemCellView_hasPrimaryText, false)
        hasSecondaryText =
            styledAttributes.getBoolean(R.styleable.SettingItemCellView_hasSecondaryText, false)
        hasNextButton = styledAttributes.getBoolean(R.styleable.SettingItemCellView_hasNextButton, false)
        primaryTextView.setTextAppearance(
            styledAttributes.getResourceId(
                R.styleable.SettingItemCellView_primaryTextAppearance,
                R.style.ArchTextAppearance_B1_Grey_700
            )
        )
        secondaryTextView.setTextAppearance(
            styledAttributes.getResourceId(
                R.styleable.SettingItemCellView_secondaryTextAppearance,
                R.style.ArchTextAppearance_B1_Grey_700
            )
        )
        styledAttributes.recycle()
    }

    var titleValue: String? = null
        set(value) {
            field = value
            when (value.isNullOrEmpty()) {
                true -> titleTextView.visibility = GONE
                else -> {
                    titleTextView.visibility = VISIBLE
                    titleTextView.text = value
                }
            }
        }

    var primaryTextValue: String? = null
        set(value) {
            field = value
            primaryTextView.text = value
        }

    var secondaryTextValue: String? = null
        set(value) {
            field = value
            secondaryTextView.text = value
        }

    var hasPrimaryText: Boolean = true
        set(value) {
            field = value
            primaryTextView.visibility = if (value) VISIBLE else GONE
        }

    var hasSecondaryText: Boolean = true
        set(value) {
            field = value
            secondaryTextView.visibility = if (value) VISIBLE else GONE
        }

    var hasNextButton: Boolean = true
        set(value) {
            field = value
            nextButton.visibility = if (value) VISIBLE else GONE
        }

    /**
     * Writes visibility directly without updating hasSecondaryText or hasNextButton, so
     * setBusy(false) makes the secondary text and arrow visible even when those flags are false.
     */
    fun setBusy(busy: Boolean) {
        settingStateTextView.visibility = if (busy) VISIBLE else GONE
        secondaryTextView.visibility = if (busy) GONE else VISIBLE
        nextButton.visibility = if (busy) GONE else VISIBLE
    }
}
