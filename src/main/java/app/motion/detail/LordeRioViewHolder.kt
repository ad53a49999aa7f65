/*
 * Binds one motion detail row, either a period summary item or a timed entry. The row's period,
 * expanded state and time are stored in fields, and the views are then styled from those fields.
 * onBind calls the setters in a fixed order and then calls updateBackground. That method combines
 * the fields with the isFirst flag, which the caller sets, to choose rounded or flat backgrounds,
 * tints and the divider margin. colorFor supplies every period-based color, and the holder acts as
 * its own click listener for expandable rows.
 */
package app.motion.detail

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.common.formatDateWithDefaults
import color.withAlpha
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter
import db.LordeRioItem
import db.MotionListItem
import db.MotionListTimedItem
import extensions.dp

class LordeRioViewHolder(view: View) : BaseViewHolder(view) {

    /**
     * The bound row's period, read later by updateBackground to pick the title text and colors; it
     * stays null until setPeriod is first called.
     */
    private var period: LordeRioAdapter.ListItemType? = null
    /**
     * Three states: null means the row cannot expand, true shows the collapse icon and false shows
     * the expand icon.
     */
    private var expanded: Boolean? = null
    /**
     * Nothing in this class assigns isFirst, so callers must set it before binding, because
     * updateBackground at the end of onBind reads it.
     */
    var isFirst = false
    /**
     * Set by setExpanded to the inverse of a non-null expanded flag, and left unchanged when
     * expanded is null.
     */
    var isCollapsed = false

    /**
     * Null for summary rows; a non-null value shows the time instead of the title and gives the
     * divider a 28 dp left margin.
     */
    private var time: Long? = null
    private var eventCount = 0

    private val titleView = view.findViewById<TextView>(androidx.media.R.id.title)
    private val timeView = view.findViewById<TextView>(R.id.titleTime)
    private val eventCountView = view.findViewById<TextView>(R.id.eventTimesTextView)
    private val verticalBarView = view.findViewById<View>(R.id.verticalBar)
    private val dividerView = view.findViewById<View>(R.id.divider)
    private val iconView = view.findViewById<AppCompatImageView>(androidx.media.R.id.icon)
    private val containerView = view.findViewById<ConstraintLayout>(R.id.mainContainer)

    override fun onBind(item: LordeRioItem?) {
        when (item) {
            is MotionListItem -> {
                val period = item.listItemType
                val expanded = item.isExpanded
                val events = item.totalEvents
                // Time is cleared first so that setPeriod, which reads this.time, shows the title
                // view rather than a time left over from a recycled row.
                setTime(null)
                setPeriod(period)
                setExpanded(expanded)
                setEventCount(events)
            }

            is MotionListTimedItem -> {
                val events = item.totalEvents
                // A timed entry's last-record flag is passed as isSelected, which chooses the bold
                // text style.
                bindItem(events, item.listItemType, item.isLastRecord, item.time)
            }
        }
        // Runs after the setters because it reads the period, isCollapsed and time values they
        // have just stored.
        updateBackground()
    }

    fun setExpanded(expanded: Boolean?) {
        this.expanded = expanded

        iconView.visibility = when (expanded) {
            null -> View.INVISIBLE
            else -> View.VISIBLE
        }

        // The holder becomes the click listener only for expandable rows; passing null removes any
        // listener left from an earlier bind.
        itemView.setOnClickListener(
            when (expanded) {
                null -> null
                else -> this
            }
        )

        expanded?.let {
            if (it) {
                iconView.setImageResource(R.drawable.ic_list_item_collapse)
            } else {
                iconView.setImageResource(R.drawable.ic_list_item_expand)
            }

            // For example, expanded = true shows the collapse icon and sets isCollapsed to false.
            isCollapsed = !it
        }
    }

    fun setPeriod(period: LordeRioAdapter.ListItemType) {
        this.period = period

        // Repeats setTime's visibility choice from the stored time, so calling setPeriod after
        // setTime keeps that choice.
        when (time) {
            null -> {
                timeView.visibility = View.GONE
                titleView.visibility = View.VISIBLE
            }

            else -> {
                timeView.visibility = View.VISIBLE
                titleView.visibility = View.GONE
            }
        }
    }

    fun setTime(time: Long?) {
        this.time = time

        when (time) {
            null -> {
                timeView.visibility = View.GONE
                titleView.visibility = View.VISIBLE
            }

            else -> {
                timeView.visibility = View.VISIBLE
                titleView.visibility = View.GONE
            }
        }

        this.time?.let {
            timeView.text = it.formatDateWithDefaults("HH:mm")
        }
    }

    fun setEventCount(events: Int) {
        this.eventCount = events
        // Prints the count followed by the localized events label, for example 3 and then the
        // label.
        eventCountView.text = "$eventCount ${itemView.context.getString(R.string.str_motion_chart_events)}"
        // With zero events the icon is tinted with dark grey passed through withAlpha(0.16f); any
        // other count uses plain dark grey.
        if (eventCount == 0) {
            iconView.setColorFilter(
                itemView.context.getColor(R.color.fixed_dark_grey).withAlpha(0.16f),
            )
        } else {
            iconView.setColorFilter(
                itemView.context.getColor(R.color.fixed_dark_grey),
            )
        }
    }

    /**
     * Passing null to setExpanded hides the icon and removes the click listener, so timed rows
     * never toggle; isSelected picks the bold style for both the time and the count text.
     */
    fun bindItem(events: Int, type: LordeRioAdapter.ListItemType, isSelected: Boolean, time: Long) {
        setTime(time)
        setPeriod(type)
        setExpanded(null)
        setEventCount(events)
        timeView.setTextAppearance(
            if (isSelected) {
                R.style.ArchTextAppearance_S2_Bold_DarkGrey
            } else {
                R.style.ArchTextAppearance_B1_DarkGrey
            }
        )
        eventCountView.setTextAppearance(
            if (isSelected) {
                R.style.ArchTextAppearance_S2_Bold_DarkGrey
            } else {
                R.style.ArchTextAppearance_B1_DarkGrey
            }
        )
    }

    fun updateBackground() {
        // Cases are checked in order: a first, collapsed row gets all corners rounded, a first row
        // alone gets a top-rounded card, a collapsed row alone gets a bottom-rounded card, and any
        // other row gets flat colors.
        when {
            isFirst && isCollapsed -> {
                containerView.background = itemView.context.getDrawable(R.drawable.bg_ev_all_round_corner)
                verticalBarView.background = itemView.context.getDrawable(R.drawable.bg_ev_item_bar_single)
            }
            isFirst -> {
                containerView.background = itemView.context.getDrawable(R.drawable.bg_ev_top_round_corner)
                verticalBarView.background = itemView.context.getDrawable(R.drawable.bg_ev_item_bar_top)
                updateDividerMargin(0f.dp.toInt())
            }
            isCollapsed -> {
                containerView.background = itemView.context.getDrawable(R.drawable.bg_ev_bottom_round_corner)
                verticalBarView.background = itemView.context.getDrawable(R.drawable.bg_ev_item_bar_bottom)
                updateDividerMargin(10f.dp.toInt())
            }
            else -> {
                // Drawables and tint lists are cleared first so that tints left from an earlier
                // rounded binding do not tint the flat colors set below.
                containerView.background = null
                verticalBarView.background = null
                containerView.backgroundTintList = null
                verticalBarView.backgroundTintList = null
                period?.let {
                    containerView.setBackgroundColor(colorFor(it, false, false))
                    verticalBarView.setBackgroundColor(colorFor(it, false, true))
                }
                updateDividerMargin(0f.dp.toInt())
                // Returns early, so these rows skip the title text and tint steps below.
                return
            }
        }

        // This reduces to isFirst: a first row gets the emphasized colors, and a collapsed row
        // that is not first gets the pale ones.
        val isEmphasized = isFirst || (isFirst && isCollapsed)
        period?.let {
            when (it) {
                LordeRioAdapter.ListItemType.MORNING -> titleView.text =
                    itemView.context.getString(R.string.device_motion_am)

                LordeRioAdapter.ListItemType.AFTERNOON -> titleView.text =
                    itemView.context.getString(R.string.device_motion_pm)

                else -> {
                }
            }
            // Tints are applied on top of the rounded drawables chosen above, so the shape stays
            // and only the color follows the period.
            containerView.backgroundTintList =
                ColorStateList.valueOf(colorFor(it, isEmphasized, false))
            verticalBarView.backgroundTintList =
                ColorStateList.valueOf(colorFor(it, isEmphasized, true))
        }
    }

    /**
     * Makes the divider 1 dp tall with the given bottom margin, and sets its left margin to 28 dp
     * for timed rows or 0 for summary rows.
     */
    private fun updateDividerMargin(dp: Int) {
        val layoutParams = dividerView.layoutParams
        val marginParams = layoutParams as? ConstraintLayout.LayoutParams
        marginParams?.apply {
            height = 1f.dp.toInt()
            setMargins((if (time == null) 0f else 28f).dp.toInt(), topMargin, rightMargin, dp)
        }
        dividerView.layoutParams = marginParams
    }

    /**
     * darkColor chooses the bar shade (800 or main when emphasized, 100 otherwise) or else the
     * container shade (050, passed through withAlpha(0.5f) when not emphasized). MORNING uses the
     * secondary palette and AFTERNOON the primary one.
     */
    private fun colorFor(type: LordeRioAdapter.ListItemType, showEmphasized: Boolean, darkColor: Boolean): Int {
        return when (darkColor) {
            true -> {
                when (type) {
                    LordeRioAdapter.ListItemType.MORNING -> when {
                        showEmphasized -> itemView.context.getColor(R.color.secondary_800)
                        else -> itemView.context.getColor(R.color.secondary_100)
                    }

                    LordeRioAdapter.ListItemType.AFTERNOON -> when {
                        showEmphasized -> itemView.context.getColor(R.color.primary_main)
                        else -> itemView.context.getColor(R.color.primary_100)
                    }
                }
            }

            false -> {
                when (type) {
                    LordeRioAdapter.ListItemType.MORNING -> when {
                        showEmphasized -> itemView.context.getColor(R.color.secondary_050)
                        else -> itemView.context.getColor(R.color.secondary_050).withAlpha(0.5f)
                    }

                    LordeRioAdapter.ListItemType.AFTERNOON -> when {
                        showEmphasized -> itemView.context.getColor(R.color.primary_050)
                        else -> itemView.context.getColor(R.color.primary_050).withAlpha(0.5f)
                    }
                }
            }
        }
    }
}
