package ui.input

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * Backspace in an empty field of a split input ([owner]) moves the cursor to the end of the field
 * before it, so deleting runs on across the fields.
 */
class BackspaceKeyListener(private val owner: ViewGroup) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN) return false
        if ((v as? EditText)?.text.isNullOrEmpty().not()) return false
        val previous = owner.focusSearch(v, View.FOCUS_BACKWARD) as? EditText ?: return false
        previous.requestFocus()
        previous.setSelection(previous.text.length)
        return true
    }
}
