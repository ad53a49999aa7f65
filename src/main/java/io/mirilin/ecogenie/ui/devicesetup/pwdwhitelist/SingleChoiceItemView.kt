/*
 * Inflates a selectable list row with a title, a description and a check box, and fills the title
 * and description from XML attributes at construction. Each attribute may be a string resource or
 * a literal string. setItemSelected is the only public way to change the row afterwards. It
 * switches the title between bold and regular text appearance and checks or unchecks the box at
 * the same time, so the two stay in step.
 */
package io.mirilin.ecogenie.ui.devicesetup.pwdwhitelist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import io.mirilin.ecogenie.feneecohome.R

class SingleChoiceItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val titleTextView: TextView
    private val descTextView: TextView
    private val selectedImageView: AppCompatCheckBox

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pwd_purpose, this, true)

        titleTextView = view.findViewById(R.id.titleTextView)
        descTextView = view.findViewById(R.id.descTextView)
        selectedImageView = view.findViewById(R.id.icSelected)

        // title is attribute 1, description is attribute 0
        context.obtainStyledAttributes(attributeSet, R.styleable.SingleChoiceItemView)
            .apply {
                // A resource id above -1 means a string resource was given, and it is resolved
                // through the context. Otherwise the raw attribute string is used, which may be
                // null.
                getResourceId(1, -1).let {
                    setTitle(if (it > -1) context.getString(it) else getString(1))
                }
                getResourceId(0, -1).let {
                    setDesc(if (it > -1) context.getString(it) else getString(0))
                }
                recycle()
            }
    }

    fun setItemSelected(isSelected: Boolean) {
        if (isSelected) {
            titleTextView.setTextAppearance(R.style.ArchTextAppearance_B1_Bold)
            selectedImageView.isChecked = true
        } else {
            titleTextView.setTextAppearance(R.style.ArchTextAppearance_B1)
            selectedImageView.isChecked = false
        }
    }

    private fun setTitle(title: String?) {
        titleTextView.text = title
    }

    private fun setDesc(desc: String?) {
        descTextView.text = desc
    }


}
