package ui.input

import android.text.Editable
import android.text.TextWatcher

// Calls back only when the text differs from what it was before the edit
class TextChangeWatcher(val callback: (text: String) -> Unit): TextWatcher {
    private var lastText: String? = null

    override fun afterTextChanged(s: Editable?) {
        if(lastText != s.toString()) {
            callback(s.toString())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Snapshot taken before every edit; an edit that leaves the text equal to it produces no
        // callback.
        lastText = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
