/*
 * Rebuilds the constraints of a device card's state container inside a given ConstraintSet and
 * returns that same set. In the Error or Connecting state the container fills the parent;
 * otherwise its top is pinned to the tab bottom guideline when that guideline exists, and to the
 * parent's top when it does not.
 */
package ui.devicecard

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView

fun DeviceCardView.applyStateConstraints(set: ConstraintSet): ConstraintSet {
    // With no state container, or one whose parent is not a ConstraintLayout, the set comes back
    // unchanged.
    val container = stateContainer ?: return set

    val constraint = container.parent as? ConstraintLayout ?: return set

    with(set) {
        // Clearing first drops every earlier constraint on the container, so the two layouts never
        // mix.
        clear(container.id)

        if (currentState == DeviceCardView.State.Error || currentState == DeviceCardView.State.Connecting) {

            connect(container.id, TOP, PARENT_ID, TOP)
            connect(container.id, START, PARENT_ID, START)
            connect(container.id, END, PARENT_ID, END)
            connect(container.id, BOTTOM, PARENT_ID, BOTTOM)
        } else {
            connect(container.id, START, PARENT_ID, START)

            // Set top position to the bottom line of the Tab layout.
            // Try to set margin top to 0 if bottom line is unavailable.
            val bottomLine = constraint.findViewById<Guideline>(R.id.tabBottomLine)
            if (bottomLine == null) {
                // Without the guideline the top falls back to the parent's top, so the container
                // sits with no top margin.
                connect(container.id, TOP, PARENT_ID, TOP)
            } else {
                connect(container.id, TOP, bottomLine.id, TOP)
            }

            connect(container.id, END, PARENT_ID, END)
            connect(container.id, BOTTOM, PARENT_ID, BOTTOM)
        }
    }

    // Returns the set that was passed in; nothing here applies it to the layout.
    return set
}
