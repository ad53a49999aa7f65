/*
 * Switch row whose switch state also controls whether the title, value text and option icon are
 * shown. The constructor finds the child views, attaches a checked-change listener, fills title,
 * subtitle and option icon from XML, then applies the checked attribute through setChecked.
 * Callers drive and read the state with setChecked and isChecked. Setting the switch from code
 * notifies the attached listener when the state changes.
 */
package io.mirilin.ecogenie.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import ui.widget.CheckedChangeListener

import io.mirilin.ecogenie.feneecohome.R

open class SwitchItemCellView : ConstraintLayout {
    private lateinit var titleTextView: TextView
    private lateinit var valueTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var functionSwitch: SwitchCompat
    private lateinit var optionImageView: ImageView

    /**
     * Each setter writes straight to its TextView. Property initializers run before the
     * constructor body and bypass the setters, so the lateinit views are not touched before they
     * are found.
     */
    var title: String? = null
        set(value) {
            field = value
            titleTextView.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            subtitleTextView.text = value
        }

    var value: String? = null
        set(value) {
            field = value
            valueTextView.text = value
        }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        LayoutInflater.from(context).inflate(R.layout.view_switch_item_cell, this, true)
        titleTextView = findViewById(R.id.titleTextView)
        valueTextView = findViewById(R.id.valueTextView)
        subtitleTextView = findViewById(R.id.subtitleTextView)
        functionSwitch = findViewById(R.id.functionSwitch)
        optionImageView = findViewById(R.id.option)

        functionSwitch.setOnCheckedChangeListener(CheckedChangeListener(this, 0))

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemCellView)
        val titleRes = styledAttributes.getResourceId(R.styleable.SwitchItemCellView_android_title, -1)
        title = when {
            titleRes < 0 -> styledAttributes.getString(R.styleable.SwitchItemCellView_android_title)
            else -> context.getString(titleRes)
        }
        val subtitleRes = styledAttributes.getResourceId(R.styleable.SwitchItemCellView_android_subtitle, -1)
        subtitle = when {
            subtitleRes < 0 -> styledAttributes.getString(R.styleable.SwitchItemCellView_android_subtitle)
            else -> context.getString(subtitleRes)
        }

        // Without an optionIcon attribute the option image falls back to the next-arrow drawable.
        val optionResourceId =
            styledAttributes.getResourceId(R.styleable.SwitchItemCellView_optionIcon, R.drawable.ic_cell_next)

        optionImageView.setImageResource(optionResourceId)
        // showOption only sets an initial visibility, because setChecked below overwrites the
        // title and option visibility. With showOption true and checked false both end up GONE,
        // and with showOption false and checked true both end up VISIBLE.
        when (styledAttributes.getBoolean(R.styleable.SwitchItemCellView_showOption, true)) {
            true -> {
                optionImageView.visibility = VISIBLE
                titleTextView.visibility = VISIBLE
            }
            else -> {
                optionImageView.visibility = GONE
                titleTextView.visibility = GONE
            }
        }

        setChecked(styledAttributes.getBoolean(R.styleable.SwitchItemCellView_android_checked, false))

        styledAttributes.recycle()
    }

    /**
     * The subtitle stays as it is in both states; only the title, value text and option icon
     * follow the switch.
     */
    fun setChecked(value: Boolean) {
        functionSwitch.isChecked = value
        titleTextView.visibility = if (value) View.VISIBLE else View.GONE
        valueTextView.visibility = if (value) View.VISIBLE else View.GONE
        optionImageView.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Reads the switch itself, so it also reflects toggles made by the user, not just calls to
     * setChecked.
     */
    fun isChecked() = functionSwitch.isChecked

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
