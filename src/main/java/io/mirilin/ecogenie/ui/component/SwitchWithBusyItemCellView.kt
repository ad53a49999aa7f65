/*
 * Switch row that can swap its switch for a busy label while an operation runs. The constructor
 * inflates the layout, exposes the title, busy label and switch as public views, and reads title,
 * busy text, checked state and isBusy from XML. The busy property is declared after the
 * constructor, but its false initializer runs first without the setter. So the constructor's busy
 * assignment is what first sets both visibilities.
 */
package io.mirilin.ecogenie.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import io.mirilin.ecogenie.feneecohome.R

class SwitchWithBusyItemCellView : ConstraintLayout {
    lateinit var title: TextView
    lateinit var busyText: TextView
    lateinit var switchButton: SwitchCompat

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        // Unlike the other cells, both dimensions here are MATCH_PARENT.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        LayoutInflater.from(context).inflate(R.layout.view_switch_with_busy_item_cell, this, true)
        title = findViewById(R.id.title)
        busyText = findViewById(R.id.busyText)
        switchButton = findViewById(R.id.switchButton)

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchWithBusyItemCellView)
        val titleRes = styledAttributes.getResourceId(R.styleable.SwitchWithBusyItemCellView_android_title, -1)
        title.text = when {
            titleRes < 0 -> styledAttributes.getString(R.styleable.SwitchWithBusyItemCellView_android_title)
            else -> context.getString(titleRes)
        }
        val busyTextRes = styledAttributes.getResourceId(R.styleable.SwitchWithBusyItemCellView_busyText, -1)
        busyText.text = when {
            busyTextRes < 0 -> styledAttributes.getString(R.styleable.SwitchWithBusyItemCellView_busyText)
            else -> context.getString(busyTextRes)
        }
        switchButton.isChecked =
            styledAttributes.getBoolean(R.styleable.SwitchWithBusyItemCellView_android_checked, false)
        busy = styledAttributes.getBoolean(R.styleable.SwitchWithBusyItemCellView_isBusy, false)
        styledAttributes.recycle()
    }

    /**
     * Exactly one of the busy label and the switch is visible: true shows the label and hides the
     * switch, and false does the reverse.
     */
    var busy: Boolean = false
        set(value) {
            field = value
            busyText.visibility = if (value) VISIBLE else GONE
            switchButton.visibility = if (value) GONE else VISIBLE
        }
}
