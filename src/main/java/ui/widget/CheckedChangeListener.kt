package ui.widget

import android.widget.CompoundButton
import io.mirilin.ecogenie.ui.component.SwitchItemCellView

/**
 * Switch listener of the custom cells; kind 0: a SwitchItemCellView follows its switch (the title,
 * value and option show only while it is on).
 */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as SwitchItemCellView).setChecked(isChecked)
        }
    }
}
