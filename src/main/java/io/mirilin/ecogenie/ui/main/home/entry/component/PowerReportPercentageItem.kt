/*
 * A report row with a title, a subtitle and up to two bars whose lengths follow guidelines placed
 * by fraction, each labelled with a value and a unit. The constructor inflates
 * view_power_report_item and caches the child views. Each property setter pushes its value
 * straight into a view. Because initial values do not run setters, nothing reaches the views until
 * a property is assigned; for example, the bars keep the layout's own colours until primary or
 * secondary is set.
 */
package io.mirilin.ecogenie.ui.main.home.entry.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import numberformat.formatDecimal
import io.mirilin.ecogenie.feneecohome.R

class PowerReportPercentageItem : ConstraintLayout {

    private val titleView: TextView
    private val subtitleView: TextView
    private val primaryBarView: View
    private val primaryValueView: TextView
    private val primaryGuideline: Guideline
    private val secondaryBarView: View
    private val secondaryValueView: TextView
    private val secondaryGuideline: Guideline

    /**
     * Unit is read only when primaryValue or secondaryValue is assigned; changing it later does
     * not relabel until a value is assigned again.
     */
    var unit = "kWh"

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // These params are set before inflation; a parent that adds the view may replace them.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.view_power_report_item, this, true)
        titleView = findViewById(R.id.itemTitle)
        subtitleView = findViewById(R.id.itemSubtitle)
        primaryBarView = findViewById(R.id.primaryBarView)
        primaryValueView = findViewById(R.id.primaryValue)
        primaryGuideline = findViewById(R.id.primaryGuideline)
        secondaryBarView = findViewById(R.id.secondaryBarView)
        secondaryValueView = findViewById(R.id.secondaryValue)
        secondaryGuideline = findViewById(R.id.secondaryGuideline)
    }

    /**
     * guidePercent is a ConstraintLayout fraction of the parent, so pass 0.42 rather than 42 to
     * place a guideline at 42 percent.
     */
    fun applyGuidePercent(guideline: Guideline, percent: Double) {
        (guideline.layoutParams as? ConstraintLayout.LayoutParams)?.guidePercent = percent.toFloat()
        // Assigning the params back is what makes the guideline request a new layout with the new
        // fraction.
        guideline.layoutParams = (guideline.layoutParams as? ConstraintLayout.LayoutParams)
    }

    var title: String? = null
        set(value) {
            field = value
            titleView.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            subtitleView.text = value
        }

    var primaryPercentage: Double = 0.0
        set(value) {
            field = value
            applyGuidePercent(primaryGuideline, value)
        }

    var secondaryPercentage: Double = 0.0
        set(value) {
            field = value
            applyGuidePercent(secondaryGuideline, value)
        }

    var primaryValue: Double? = null
        set(value) {
            field = value
            // A null value shows "-- kWh" with the default unit; otherwise the number is formatted
            // with formatDecimal(1) and followed by the unit.
            primaryValueView.text = value?.let { "${it.formatDecimal(1)} $unit" } ?: "-- $unit"
        }

    var secondaryValue: Double? = null
        set(value) {
            field = value
            secondaryValueView.text = value?.let { "${it.formatDecimal(1)} $unit" } ?: "-- $unit"
        }

    /**
     * Hiding uses GONE for the secondary bar and its value only; the secondary guideline and
     * secondaryPercentage are unchanged.
     */
    var showSecondary: Boolean = false
        set(value) {
            field = value

            if (value) {
                secondaryBarView.visibility = View.VISIBLE
                secondaryValueView.visibility = View.VISIBLE
            } else {
                secondaryBarView.visibility = View.GONE
                secondaryValueView.visibility = View.GONE
            }
        }

    /**
     * Holds a resolved colour int, not a resource id; assigning it repaints the primary bar's
     * background.
     */
    var primary: Int = ResourcesCompat.getColor(
        this@PowerReportPercentageItem.resources,
        R.color.primary_main,
        null
    )
        set(value) {
            field = value
            primaryBarView.setBackgroundColor(value)
        }

    var secondary: Int = ResourcesCompat.getColor(
        this@PowerReportPercentageItem.resources,
        R.color.secondary_main,
        null
    )
        set(value) {
            field = value
            secondaryBarView.setBackgroundColor(value)
        }

}
